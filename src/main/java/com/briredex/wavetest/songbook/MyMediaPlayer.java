/*
 * MediaPlayer that remembers which list row and tab started playback, so a list can tell whether a
 * given row is the one playing.
 */
package com.briredex.wavetest.songbook;

import android.media.MediaPlayer;

public class MyMediaPlayer extends MediaPlayer {
    /**
     * -1 means no row is playing. pause, stop and reset clear only this, keeping the tab index.
     */
    public int mCurrentPlayingPosition = -1;
    public int mCurrentTabIndex = -1;

    /**
     * True only after start(position, tabIndex) with no pause, stop or reset since, because those
     * set the position to -1.
     */
    public boolean isLastPlayingOrPausingPosition(int adapterPosition, int tabIndex) {
        return adapterPosition == mCurrentPlayingPosition && tabIndex == mCurrentTabIndex;
    }

    @Override
    public void pause() {
        mCurrentPlayingPosition = -1;
        super.pause();
    }


    @Override
    public void stop() {
        mCurrentPlayingPosition = -1;
        super.stop();
    }

    @Override
    public void reset() {
        mCurrentPlayingPosition = -1;
        super.reset();
    }

    /**
     * Records the row and tab before starting. The inherited start() does not update them.
     */
    public void start(int position, int tabIndex) {
        mCurrentPlayingPosition = position;
        mCurrentTabIndex = tabIndex;
        super.start();
    }
}

/*
 * Handles dragging the playback position slider. Touch start stops the audio track and records the
 * skip start. Progress changes then update the time label. Release seeks the engine, restarts the
 * track and logs the skip. audioTrackPlaying is the flag these steps share.
 */
package app.analytics;

import android.media.AudioTrack;
import android.util.Log;
import android.widget.SeekBar;

import com.briredex.wavetest.MainActivity;

import engine.Spleeter;

public class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public PlaybackSeekListener(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The slider moves playPosition and the label only while audioTrackPlaying is false, as it
        // is during a drag.
        if (activity.audioTrackPlaying == false) {
            activity.playPosition = seekBar.getProgress();
            int cur = activity.positionToSeconds(activity.playPosition);
            String strTime = activity.formatTime(cur);
            activity.tvCurrentTime.setText(strTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        activity.audioTrackPlaying = false;
        AudioTrack audioTrack = activity.audioTrack;
        if (audioTrack != null)
            audioTrack.stop();

        int seekPos = seekBar.getProgress();
        int start = activity.positionToSeconds(seekPos);

        // Read by logTimelineSkip when the drag ends.
        SessionTracker.SessionHolder.instance.skipStart = start;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.playPosition = seekBar.getProgress();
        int end = activity.positionToSeconds(activity.playPosition);
        // The skip is logged with the unaligned position, before it is rounded down.
        SessionTracker.SessionHolder.instance.logTimelineSkip(end);
        // align the position to a 4096-sample block
        activity.playPosition = (activity.playPosition - activity.playPosition % 4096);
        // For example, 10000 rounds down to 8192, and the engine seeks to that block start.
        Spleeter.seek(activity.playPosition);

        AudioTrack audioTrack = activity.audioTrack;
        if (audioTrack != null)
            audioTrack.play();

        activity.audioTrackPlaying = true;
        Log.e("MainActivity", "ProgrssBar changed " + seekBar.getProgress());
    }
}

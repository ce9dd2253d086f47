/*
 * When a preview MediaPlayer finishes, this resets the song details screen's preview button
 * background to the ic_play_icon drawable.
 */
package app.analytics;

import android.media.MediaPlayer;

import com.briredex.wavetest.R;
import com.briredex.wavetest.SongbookSongDetailsActivity;

public class SongCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SongbookSongDetailsActivity activity;

    public SongCompletionListener(SongbookSongDetailsActivity activity){this.activity = activity;}

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playPreviewButton.setBackgroundResource(R.drawable.ic_play_icon);
    }
}

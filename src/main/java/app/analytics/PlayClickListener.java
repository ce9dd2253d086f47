/*
 * Handles the play button. It logs the click to the session tracker. If the activity's input file
 * exists, it flips isPlaying and swaps the button image between pause and play. If the file is
 * missing, it shows a toast.
 */
package app.analytics;

import android.view.View;
import android.widget.Toast;

import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;

import java.io.File;

public class PlayClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PlayClickListener(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        int currentPlaySeconds = activity.positionToSeconds(activity.playPosition);

        // Clicks outside the play page are counted as Check and clicks on it as Play; the click is
        // logged even when no file is loaded.
        if(activity.pageMode != MainActivity.PageMode.PLAY_PAGE){

            SessionTracker.SessionHolder.instance.logButtonClick("Check",currentPlaySeconds);
        }else{
            SessionTracker.SessionHolder.instance.logButtonClick("Play",currentPlaySeconds);

        }
        if(activity.inputFilePath == null)
            return;

        File audio = new File(activity.inputFilePath);

        if (audio.exists()) {
            // This method changes only the flag and the button image.
            activity.isPlaying = !activity.isPlaying;

            if (activity.isPlaying)
                activity.btnPlay.setBackgroundResource(R.drawable.btn_pause);

            else
                activity.btnPlay.setBackgroundResource(R.drawable.ic_play_icon);

        } else {
            try {
                Toast.makeText(activity, "Input file is not valid.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Toggles one stem's volume slider between mute and full. A click finds the slider inside the row
 * view picked by index and sets its progress, which fires any change listener set on that slider.
 */
package app.analytics;

import android.view.View;
import android.widget.SeekBar;

import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;

public class VolumeToggleListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int index;
    public final int[] volumeSeekIds;

    public VolumeToggleListener(MainActivity activity, int[] volumeSeekIds, int index) {

        this.activity = activity;
        this.volumeSeekIds = volumeSeekIds;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        SeekBar seekVolume = activity.findViewById(volumeSeekIds[index]).findViewById(R.id.seekVolume);
        int p = seekVolume.getProgress();
        // Any level above 0 becomes 0, and 0 becomes 100, so a slider at 40 is muted and a second
        // click restores 100, not 40.
        if (p > 0)
            p = 0;
        else if (p == 0)
            p = 100;

        seekVolume.setProgress(p);
    }
}

/*
 * Drives one stem's volume slider. Each progress change shows the percentage in that row's label,
 * stores progress/100 in this slider's stemVolumes slot and pushes the whole array to the engine.
 * Touch start and release each send a Volume_Tag event. Touch start also bumps the persistent
 * click counters that reportSessionEnd later reports.
 */
package app.analytics;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briredex.wavetest.MainActivity;
import com.briredex.wavetest.R;

import engine.Spleeter;

import app.util.PreferenceHelper;

public class InstrumentVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;
    /**
     * Slider position 0 to 5; it picks the row view from seekIds and, with slots 2 and 3 crossed,
     * the stemVolumes slot.
     */
    public final int index;
    /**
     * Used in event values and in the Volume_Click_Total_ counter key, which reportSessionEnd only
     * reads for its six fixed instrument names.
     */
    public final String instrumentName;
    public final int[] seekIds;

    public InstrumentVolumeListener(MainActivity activity, int[] seekIds, int index, String name) {

        this.activity = activity;
        this.seekIds = seekIds;
        this.index = index;
        this.instrumentName = name;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView tvDB = activity.findViewById(seekIds[index]).findViewById(R.id.tvDB);
        tvDB.setText(progress + "%");
        // slots 2 and 3 of the volume array are swapped relative to the seek bar order
        if (index == 0) {
            // Progress becomes a gain by dividing by 100, so a progress of 75 gives 0.75.
            activity.stemVolumes[0] = progress / 100.0f;
        }
        if (index == 1) {
            activity.stemVolumes[1] = progress / 100.0f;
        }
        if (index == 2) {
            activity.stemVolumes[3] = progress / 100.0f;
        }
        if (index == 3) {
            activity.stemVolumes[2] = progress / 100.0f;
        }
        if (index == 4) {
            activity.stemVolumes[4] = progress / 100.0f;
        }
        if (index == 5) {
            activity.stemVolumes[5] = progress / 100.0f;
        }

        // The full array is sent on every change, not just the slot that changed.
        Spleeter.setVolumes(activity.stemVolumes);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int pr = seekBar.getProgress();
        int currentPlaySeconds = activity.positionToSeconds(activity.playPosition);
        SessionTracker tracker = SessionTracker.SessionHolder.instance;
        String strTime = tracker.formatSeconds(currentPlaySeconds);

        Bundle bundle = new Bundle();
        bundle.putString("On_Click_Instrument", instrumentName);
        bundle.putString("On_Click_Time", strTime);
        bundle.putString("On_Click_Level", "" + pr);
        tracker.analytics.logEvent("Volume_Tag", bundle);

        // The global and per-instrument click counts each go up by one per touch start, not per
        // progress change.
        PreferenceHelper.setPreferenceInt("Volume_Click_Total", PreferenceHelper.getPreferenceInt("Volume_Click_Total", 0) + 1);
        int countInstru = PreferenceHelper.getPreferenceInt("Volume_Click_Total_" + instrumentName, 0) + 1;
        PreferenceHelper.setPreferenceInt("Volume_Click_Total_" + instrumentName, countInstru);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int pr = seekBar.getProgress();
        int currentPlaySeconds = activity.positionToSeconds(activity.playPosition);
        // The same 2/3 crossing picks the stem whose amplitude is logged, so slider 2 reads stem
        // 3.
        float amplitude = activity.getStemAmplitude(index == 2 ? 3 : index == 3 ? 2 : index);

        SessionTracker tracker = SessionTracker.SessionHolder.instance;
        String strPage = MainActivity.getPageName(activity);
        String strTime = tracker.formatSeconds(currentPlaySeconds);

        Bundle bundle = new Bundle();
        bundle.putString("On_Click_Instrument", instrumentName);
        bundle.putString("On_Click_Time", strTime);
        bundle.putString("On_Release_Level", "" + pr);
        bundle.putString("Volume_Page", strPage);
        bundle.putString("Volume_Amplitude", "" + amplitude);
        tracker.analytics.logEvent("Volume_Tag", bundle);
    }
}

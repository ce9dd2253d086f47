/*
 * When its dialog is dismissed, it calls the activity's onClickRecordPause with a null view, so
 * that handler must accept a null view.
 */
package app.analytics;

import android.content.DialogInterface;

import com.briredex.wavetest.MainActivity;

public class RecordDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public RecordDismissListener(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dlg) {
        activity.onClickRecordPause(null);
    }
}

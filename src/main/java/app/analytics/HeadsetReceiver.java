/*
 * Turns headset plug broadcasts into analytics events, reading the activity's play position at
 * each broadcast. A plug-in marks the shared session tracker's headphone status as connected and
 * logs the current page. Both plug and unplug then go to logHeadphoneChange.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.briredex.wavetest.MainActivity;

public class HeadsetReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public HeadsetReceiver(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        int currentPlaySeconds = activity.positionToSeconds(activity.playPosition);
        if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {

            // The state extra is 1 when plugged and 0 when unplugged; a missing extra gives -1,
            // which the default branch ignores.
            final int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    SessionTracker.SessionHolder.instance.logHeadphoneChange(false, currentPlaySeconds);
                    break;
                case 1:
                    String strSharePage = MainActivity.getPageName(activity);
                    // Unplugging here leaves this value unchanged; logAppOpen resets it, and
                    // reportSessionEnd sends it.
                    SessionTracker.SessionHolder.instance.headphoneStatus = "Connected";
                    Bundle bundle = new Bundle();
                    bundle.putString("Headphone_Page", strSharePage);
                    SessionTracker.SessionHolder.instance.analytics.logEvent("Headphone_Log", bundle);
                    SessionTracker.SessionHolder.instance.logHeadphoneChange(true, currentPlaySeconds);
                    break;
                default:
            }
        }
    }
}

package app.analytics;

import android.os.RemoteException;
import android.util.Log;

import com.briredex.wavetest.MainActivity;

import app.util.PreferenceHelper;

/**
 * On response code 0 it reads the referrer details, passes them to the activity and to analytics,
 * marks the check in preferences, then releases the connection.
 */
public class InstallReferrerListener implements e.a.b.a.c_2 {

    public final MainActivity activity;

    public InstallReferrerListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void a(int responseCode) {

        Log.d("log_tag","onInstallReferrerSetupFinished");

        // Any other response code is ignored, so checkedInstallReferrer stays unset.
        switch (responseCode) {

            // 0 means the referrer service connected successfully
            case 0: {
                try {
                    e.a.b.a.d_2 response = null;

                    response = activity.referrerClient.a();

                    final String installReferrer = response.a.getString("install_referrer");
                    final long referrerClickTimestampSeconds = response.a.getLong("referrer_click_timestamp_seconds");
                    final long installBeginTimestampSeconds = response.a.getLong("install_begin_timestamp_seconds");
                    final boolean googlePlayInstantParam = response.a.getBoolean("google_play_instant");

                    activity.handleInstallReferrer(installReferrer);

                    Log.d("log_tag", installReferrer);
                    Log.d("log_tag", "" + referrerClickTimestampSeconds);
                    Log.d("log_tag", "" + installBeginTimestampSeconds);
                    Log.d("log_tag", "" + googlePlayInstantParam);

                    SessionTracker.SessionHolder.instance.logInstallReferrer(installReferrer, referrerClickTimestampSeconds, installBeginTimestampSeconds, googlePlayInstantParam);

                    // Set only after a successful read. A RemoteException thrown earlier skips
                    // this, but not the disconnect below.
                    PreferenceHelper.setPreferenceInt("checkedInstallReferrer", 1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // close the connection to the referrer service
                    e.a.b.a.b_2 clientConnection = (e.a.b.a.b_2) activity.referrerClient;
                    clientConnection.a = 3;
                    // The null check and the reset of d keep unbindService from running twice on
                    // one connection.
                    if (clientConnection.d != null) {
                        b.v.w.b("InstallReferrerClient", "Unbinding from service.");
                        clientConnection.b_4.unbindService(clientConnection.d);
                        clientConnection.d = null;
                    }
                    clientConnection.c = null;
                }
                break;
            }
        }
    }

    /**
     * Left empty; this callback does nothing.
     */
    @Override
    public void a() {

    }

}

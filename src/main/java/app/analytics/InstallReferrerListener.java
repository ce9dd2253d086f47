/*
 * Handles the result of connecting to the install referrer service. On a successful connection it
 * reads the referrer string, its two timestamps and the instant flag. It hands the referrer to the
 * activity, logs all four through the shared session tracker and records in preferences that the
 * check was done. It then closes the connection by resetting the client's fields and unbinding its
 * service. Other response codes are ignored, and a service disconnect does nothing.
 */
package app.analytics;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.installreferrer.commons.InstallReferrerCommons;
import com.briredex.wavetest.MainActivity;

import app.util.PreferenceHelper;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final MainActivity activity;

    public InstallReferrerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        Log.d("log_tag","onInstallReferrerSetupFinished");

        switch (responseCode) {

            // 0 means the referrer service connected successfully
            case 0: {
                try {
                    // Uses the activity's client, whose connection this callback reports on; a
                    // RemoteException here skips all the logging below.
                    ReferrerDetails response = activity.referrerClient.getInstallReferrer();

                    // Each value is read from the raw bundle under its service key; getLong and
                    // getBoolean give 0 and false when a key is absent.
                    final String installReferrer = response.originalBundle.getString("install_referrer");
                    final long referrerClickTimestampSeconds = response.originalBundle.getLong("referrer_click_timestamp_seconds");
                    final long installBeginTimestampSeconds = response.originalBundle.getLong("install_begin_timestamp_seconds");
                    final boolean googlePlayInstantParam = response.originalBundle.getBoolean("google_play_instant");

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
                    InstallReferrerClientImpl clientConnection = (InstallReferrerClientImpl) activity.referrerClient;
                    clientConnection.clientState = 3;
                    // The null check and the reset of serviceConnection keep unbindService from running twice
                    // on one connection.
                    if (clientConnection.serviceConnection != null) {
                        InstallReferrerCommons.logVerbose("InstallReferrerClient", "Unbinding from service.");
                        clientConnection.context.unbindService(clientConnection.serviceConnection);
                        clientConnection.serviceConnection = null;
                    }
                    // Dropping the service reference after unbinding leaves the client with no
                    // live connection.
                    clientConnection.service = null;
                }
                break;
            }
        }
    }

    /**
     * Nothing is done here; the connection is only closed in the finally block above.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

}

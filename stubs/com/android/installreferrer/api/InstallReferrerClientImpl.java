// Stand-in for the Play Install Referrer client: connects at once (code 0, on the main thread) and
// answers the installer PackageManager reports and the package's first install time.
package com.android.installreferrer.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClientImpl extends InstallReferrerClient {
    /** State: 0 disconnected, 2 connected, 3 closed. */
    public int clientState;
    public Context context;
    /** The service; none here. */
    public Object service;
    /** The service binding; none here. */
    public ServiceConnection serviceConnection;

    public InstallReferrerClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        // This connects without binding any service and always reports code 0 (OK). The library
        // binds to the Play Store and can report failure codes.
        new Handler(Looper.getMainLooper()).post(() -> {
            clientState = 2;
            listener.onInstallReferrerSetupFinished(0);
        });
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (clientState != 2) {
            throw new RemoteException("Service not connected");
        }
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        Bundle bundle = new Bundle();
        try {
            String installer = pm.getInstallerPackageName(pkg);
            // The referrer is made from the installer's package name. The library reads the
            // referrer from the Play Store instead.
            bundle.putString("install_referrer", "utm_source=" + (installer == null ? "(not set)" : installer));
            bundle.putLong("install_begin_timestamp_seconds", pm.getPackageInfo(pkg, 0).firstInstallTime / 1000);
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            throw new RemoteException(e.getMessage());
        }
        bundle.putLong("referrer_click_timestamp_seconds", 0);
        bundle.putBoolean("google_play_instant", false);
        return new ReferrerDetails(bundle);
    }
}

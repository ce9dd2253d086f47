// Stand-in for the Play Install Referrer client (abstract client).
package com.android.installreferrer.api;

import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;
}

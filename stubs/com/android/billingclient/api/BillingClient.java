// Stand-in for Play Billing's BillingClient (abstract client).
package com.android.billingclient.api;

public abstract class BillingClient {
    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);
}

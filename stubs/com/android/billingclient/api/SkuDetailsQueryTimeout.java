// Stand-in for Play Billing's query timeout: answers SERVICE_TIMEOUT (-3) to the listener.
package com.android.billingclient.api;

public class SkuDetailsQueryTimeout implements Runnable {
    final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTimeout(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}

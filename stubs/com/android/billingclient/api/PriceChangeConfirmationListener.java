// Stand-in for Play Billing's PriceChangeConfirmationListener.
package com.android.billingclient.api;

public interface PriceChangeConfirmationListener {
    void onPriceChangeConfirmationResult(BillingResult result);
}

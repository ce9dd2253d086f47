package app.analytics;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.briredex.wavetest.MainActivity;

/**
 * Only logs the result's responseCode and debugMessage; the activity argument is not kept.
 */
public class PriceChangeListener implements PriceChangeConfirmationListener {

    public PriceChangeListener(MainActivity activity)
    {

    }
    @Override
    public void onPriceChangeConfirmationResult(BillingResult billingResult) {
        Log.d("iap_log","onPriceChangeConfirmationResult: "+billingResult.responseCode+" "+billingResult.debugMessage);
    }
}

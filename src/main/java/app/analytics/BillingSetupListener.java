/*
 * Keeps MainActivity.billingConnected in step with the billing client's connection callbacks. When
 * setup succeeds, it also starts an asynchronous query for three subscription SKUs. A
 * SkuDetailsListener bound to the same activity receives the query's outcome, whether that is an
 * immediate failure or the later result. MainActivity.onBillingConnected is then called on that
 * activity.
 */
package app.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.briredex.wavetest.MainActivity;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.SkuDetailsQueryTask;
import com.android.billingclient.api.SkuDetailsQueryTimeout;
import com.google.android.gms.internal.play_billing.BillingLogger;

import java.util.ArrayList;
import java.util.List;

//billing setup
public class BillingSetupListener implements BillingClientStateListener {
    /**
     * Activity whose billingClient is queried and whose billingConnected flag is set here on
     * success and cleared on disconnect.
     */
    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("iap_log" ,"onBillingSetupFinished: ");
        // Only a result whose responseCode is 0 marks billing as connected and starts the query; any
        // other value leaves billingConnected untouched.
        if (billingResult.responseCode == 0) {
            activity.billingConnected = true;
            if (!activity.billingClient.isReady()) {
                Log.d("iap_log", "querySkuDetails: BillingClient is not ready");
            }
            Log.d("iap_log", "querySkuDetails: SUBS");

            List<String> skuList = new ArrayList<>();

            skuList.add("split_weekly_0");
            skuList.add("split_monthly_0");
            skuList.add("split_yearly_0");

            SkuDetailsListener listener = new SkuDetailsListener(activity);
            // The cast reaches executeAsync and getConnectionResult, which are not on the
            // listener's view of the client; if billingClient is another type, this throws
            // ClassCastException.
            BillingClientImpl client = (BillingClientImpl) activity.billingClient;
            // query the subscription SKU details; failures are reported to the listener right away
            if (!client.isReady()) {
                listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            } else if (TextUtils.isEmpty("subs")) {
                BillingLogger.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                listener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null);
            } else if (client.executeAsync(new SkuDetailsQueryTask(client, "subs", skuList, null, listener), 30000L, new SkuDetailsQueryTimeout(listener)) == null) {
                listener.onSkuDetailsResponse(client.getConnectionResult(), null);
            }
            // This runs right after submission, whether or not the query was accepted, so
            // activity.skuDetailsList may not be filled yet.
            MainActivity.onBillingConnected(activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("iap_log" ,"onBillingServiceDisconnected: ");
        // Only the flag is cleared and no reconnect is started here, so it stays false until a
        // later setup callback reports code 0.
        activity.billingConnected = false;
    }
}

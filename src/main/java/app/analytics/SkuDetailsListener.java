/*
 * Receives the outcome of the subscription SKU query started by BillingSetupListener. It stores
 * the returned list on MainActivity and logs the response code with its debug message. The list is
 * stored for every non-null result, including errors; BillingSetupListener's own failure paths
 * pass null.
 */
package app.analytics;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.briredex.wavetest.MainActivity;

import java.util.List;

//sku details response
public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final MainActivity activity;

    public SkuDetailsListener(MainActivity activity){this.activity = activity;}

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult != null) {

            Log.d("iap_log" ,skuDetailsList != null ? "querySkuDetails: " + skuDetailsList.size() + " sku list(s)" : "querySkuDetails: with no sku list");

            // The assignment happens before the code is checked, so an error result replaces any
            // earlier list; readers of skuDetailsList must handle null.
            activity.skuDetailsList = skuDetailsList;
            // Each branch only logs, so the grouping of codes has no effect on state.
            switch (billingResult.responseCode) {
                case 0:
                    Log.d("iap_log" ,"onSkuDetailsResponse: " + billingResult.responseCode + " " + billingResult.debugMessage);
                    if (activity.skuDetailsList == null) {
                        Log.d("iap_log" ,"onSkuDetailsResponse: null SkuDetails list");
                    }
                    break;
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    Log.d("iap_log" ,"onSkuDetailsResponse: " + billingResult.responseCode + " " + billingResult.debugMessage);
                    break;
                case 1:
                    Log.d("iap_log" ,"onSkuDetailsResponse: " + billingResult.responseCode + " " + billingResult.debugMessage);
                    break;
                default:
                    Log.d("iap_log" ,"onSkuDetailsResponse: " + billingResult.responseCode + " " + billingResult.debugMessage);
                    break;
            }
        } else {
            // A null result leaves activity.skuDetailsList as it was.
            Log.d("iap_log" ,"onSkuDetailsResponse: null BillingResult");
        }
    }
}

package app.analytics;

import android.util.Log;

import com.briredex.wavetest.MainActivity;

/**
 * Only logs the result's a and b fields; the activity argument is not kept.
 */
public class PriceChangeListener implements e.a.a.a.h_2 {

    public PriceChangeListener(MainActivity a)
    {

    }
    @Override
    public void a(e.a.a.a.g_2 billingResult) {
        Log.d("iap_log","onPriceChangeConfirmationResult: "+billingResult.a+" "+billingResult.b);
    }
}

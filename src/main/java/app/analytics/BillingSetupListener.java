package app.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.briredex.wavetest.MainActivity;

import e.a.a.a.a0;
import e.a.a.a.c0;

import java.util.ArrayList;
import java.util.List;

//billing setup
public class BillingSetupListener implements e.a.a.a.e_2 {
    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity){this.activity=activity;}

    @Override
    public void a(e.a.a.a.g_2 billingResult) {
        Log.d("iap_log" ,"onBillingSetupFinished: ");
        // Only a result whose a field is 0 marks billing as connected and starts the query; any
        // other value leaves billingConnected untouched.
        if (billingResult.a == 0) {
            activity.billingConnected = true;
            // This check only logs. The query below runs either way, and its own readiness check
            // reports the failure to the listener.
            if (!activity.billingClient.b()) {
                Log.d("iap_log", "querySkuDetails: BillingClient is not ready");
            }
            Log.d("iap_log", "querySkuDetails: SUBS");

            List<String> skuList = new ArrayList<>();

            skuList.add("split_weekly_0");
            skuList.add("split_monthly_0");
            skuList.add("split_yearly_0");

            ArrayList<String> skuListCopy = new ArrayList<>(skuList);
            e.a.a.a.c_2 billingClient = activity.billingClient;
            SkuDetailsListener listener = new SkuDetailsListener(activity);
            e.a.a.a.d_2 client = (e.a.a.a.d_2) billingClient;
            e.a.a.a.g_2 result;
            // query the subscription SKU details; failures are reported to the listener right away
            if (!client.b()) {
                result = e.a.a.a.w.n;
                listener.a(result, null);
            } else if (TextUtils.isEmpty("subs")) {
                e.g.a.d.i.j.b_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = e.a.a.a.w.g;
                listener.a(result, null);
            } else if (client.a(new a0(client, "subs", skuListCopy, null, listener), 30000L, new c0(listener)) == null) {
                result = client.c();
                listener.a(result, null);
            }
            // Runs whichever branch above was taken, including when the listener has already been
            // sent a failure.
            MainActivity.onBillingConnected(activity);
        }
    }

    @Override
    public void a() {
        // Only clears the flag; no reconnect is attempted here.
        Log.d("iap_log" ,"onBillingServiceDisconnected: ");
        activity.billingConnected = false;
    }
}

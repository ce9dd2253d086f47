// Stand-in for Play Billing's SKU details query task: one SkuDetails (no price) per asked id,
// answered with code 0 on the main thread.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SkuDetailsQueryTask implements Callable<Void> {
    final BillingClientImpl client;
    final String type;
    final List<String> skus;
    final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTask(BillingClientImpl client, String type, List<String> skus, String unused, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new SkuDetails(sku, type));
        }
        // Every asked id gets an entry with code OK and no store query; Play Billing asks the
        // store and leaves out unknown ids.
        client.main.post(() -> listener.onSkuDetailsResponse(BillingResults.OK, details));
        return null;
    }
}

// Stand-in for Play Billing's SkuDetails: product id and type, no price.
package com.android.billingclient.api;

public class SkuDetails {
    public final String sku;
    /** e.g. "subs". */
    public final String type;

    public SkuDetails(String productId, String type) {
        sku = productId;
        this.type = type;
    }
}

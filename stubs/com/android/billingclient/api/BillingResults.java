// Stand-in for Play Billing's constant results.
package com.android.billingclient.api;

public class BillingResults {
    public static final BillingResult OK = new BillingResult(0, "OK");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Service timeout");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service disconnected");
    public static final BillingResult EMPTY_SKU_TYPE = new BillingResult(5, "SKU type can't be empty");
}

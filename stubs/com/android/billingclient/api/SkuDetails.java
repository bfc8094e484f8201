// Stand-in for Google Play Billing (billing service not rebuilt): the details of one product that querySkuDetailsAsync found.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}

package com.android.billingclient.api;

/** Billing stand-in: the legacy details of one product id. */
public class SkuDetails {
    final ProductDetails details;

    SkuDetails(ProductDetails details) {
        this.details = details;
    }

    /** The product id. */
    public String a() {
        return details.b();
    }
}

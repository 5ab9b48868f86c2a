package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Billing stand-in: one product's details, set by a test (the store has none by default). */
public class ProductDetails {
    private final String productId;
    private final String type;
    private final String formattedPrice;
    private final String currencyCode;

    /** type is BillingClient.SkuType.INAPP or SUBS. */
    public ProductDetails(String productId, String type, String formattedPrice, String currencyCode) {
        this.productId = productId;
        this.type = type;
        this.formattedPrice = formattedPrice;
        this.currencyCode = currencyCode;
    }

    /** The one-time offer (in-app products only). */
    public a_2 a() {
        return BillingClient.SkuType.INAPP.equals(type) ? new a_2(formattedPrice, currencyCode) : null;
    }

    /** The product id. */
    public String b() {
        return productId;
    }

    /** The product type. */
    public String c() {
        return type;
    }

    /** The subscription offers (subscriptions only). */
    public List<d_2> d() {
        // This stub always returns one offer with one pricing phase at the flat price, whereas
        // Play Billing can return several offers and phases, such as a free trial before the paid
        // phase.
        return BillingClient.SkuType.SUBS.equals(type)
                ? Collections.singletonList(new d_2(new b_3(Collections.singletonList(new a_2(formattedPrice, currencyCode)))))
                : null;
    }

    /** A price: formatted price and currency code (one-time offer and pricing phase alike). */
    public static class a_2 {
        private final String price;
        private final String currency;

        a_2(String price, String currency) {
            this.price = price;
            this.currency = currency;
        }

        /** The formatted price. */
        public String a() {
            return price;
        }

        /** The currency code. */
        public String b() {
            return currency;
        }
    }

    /** A subscription offer. */
    public static class d_2 {
        private final b_3 phases;

        d_2(b_3 phases) {
            this.phases = phases;
        }

        /** The pricing phases. */
        public b_3 a() {
            return phases;
        }
    }

    /** The pricing phases of an offer. */
    public static class b_3 {
        private final List<a_2> list;

        b_3(List<a_2> list) {
            this.list = list;
        }

        /** The list of phases. */
        public List<a_2> a() {
            return list;
        }
    }
}

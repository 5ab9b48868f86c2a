package com.android.billingclient.api;

import java.util.List;

/** Billing stand-in: a legacy details query (type and ids). */
public class SkuDetailsParams {
    final String type;
    final List<String> skus;

    private SkuDetailsParams(String type, List<String> skus) {
        this.type = type;
        this.skus = skus;
    }

    /** newBuilder */
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private String type;
        private List<String> skus;

        /** setType */
        public Builder c(String type) {
            this.type = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /** build */
        public SkuDetailsParams a() {
            // Accepts a null type or list; the billing library's build throws
            // IllegalArgumentException then.
            return new SkuDetailsParams(type, skus);
        }
    }
}

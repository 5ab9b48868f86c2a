package com.android.billingclient.api;

/** Billing stand-in: what a purchase flow buys. */
public class BillingFlowParams {
    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * This stub drops the update parameters, and b below ignores its token, unlike Play
         * Billing, which carries the old purchase into the flow.
         */
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            return new BillingFlowParams(skuDetails);
        }
    }

    /** The subscription a purchase replaces. */
    public static class SubscriptionUpdateParams {
        private SubscriptionUpdateParams() {
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            /** setOldPurchaseToken */
            public Builder b(String token) {
                return this;
            }

            /** build */
            public SubscriptionUpdateParams a() {
                return new SubscriptionUpdateParams();
            }
        }
    }
}

package com.android.billingclient.api;

import java.util.List;

/** Billing stand-in: a product details query. */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> products) {
            this.products = products;
            return this;
        }

        /** build */
        public QueryProductDetailsParams a() {
            // Accepts a null or empty product list; the billing library's build throws
            // IllegalArgumentException for that.
            return new QueryProductDetailsParams(products);
        }
    }

    /** One product asked for: id and type. */
    public static class Product {
        final String id;
        final String type;

        private Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String id;
            private String type;

            /** setProductId */
            public Builder b(String id) {
                this.id = id;
                return this;
            }

            /** setProductType */
            public Builder c(String type) {
                this.type = type;
                return this;
            }

            /** build */
            public Product a() {
                return new Product(id, type);
            }
        }
    }
}

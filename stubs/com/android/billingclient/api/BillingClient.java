package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing stand-in (Play billing is not rebuilt here). It connects and answers OK; details queries
 * answer with the details a test has set (none by default); a purchase flow ends with no purchase
 * (unpaid); owned purchases are only those a test's own call has added. Callbacks run on the main
 * looper.
 */
public class BillingClient {
    private static final Map<String, ProductDetails> DETAILS = new LinkedHashMap<>();
    private static final Map<Purchase, String> PURCHASES = new LinkedHashMap<>();
    private static final BillingResult OK_RESULT = new BillingResult(BillingResponseCode.OK, "");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final a2.h purchasesListener;

    private BillingClient(a2.h purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** For tests: the store's product details. */
    public static void setProductDetails(ProductDetails... details) {
        DETAILS.clear();
        for (ProductDetails d : details) {
            DETAILS.put(d.b(), d);
        }
    }

    /** For tests: a purchase the user owns, of the given type. */
    public static void addPurchase(Purchase purchase, String type) {
        PURCHASES.put(purchase, type);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * In this stub, setup always finishes with OK on the main looper and the disconnected callback
     * is never called. Play Billing binds to the Play Store service, which can fail or drop.
     */
    public void startConnection(final a2.c listener) {
        handler.post(() -> listener.i(OK_RESULT));
    }

    /** queryPurchasesAsync */
    public void f(final String type, final a2.g_2 listener) {
        final List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<Purchase, String> entry : PURCHASES.entrySet()) {
            if (entry.getValue().equals(type)) {
                owned.add(entry.getKey());
            }
        }
        handler.post(() -> listener.a(OK_RESULT, owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final a2.f_2 listener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails d = DETAILS.get(product.id);
            if (d != null && d.c().equals(product.type)) {
                found.add(d);
            }
        }
        handler.post(() -> listener.a(OK_RESULT, found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final a2.i listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            ProductDetails d = DETAILS.get(sku);
            if (d != null && d.c().equals(params.type)) {
                found.add(new SkuDetails(d));
            }
        }
        handler.post(() -> listener.j(OK_RESULT, found));
    }

    /** The flow opens, and the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> purchasesListener.e(new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null));
        return OK_RESULT;
    }

    /** consumeAsync */
    public void b(final a2.d_2 params, final a2.e_2 listener) {
        PURCHASES.keySet().removeIf(p -> p.e().equals(params.token));
        handler.post(() -> listener.a(OK_RESULT, params.token));
    }

    /** acknowledgePurchase */
    public void a(a2.a_2 params, final a2.b listener) {
        handler.post(() -> listener.a(OK_RESULT));
    }

    public static class Builder {
        private a2.h listener;

        /** setListener */
        public Builder c(a2.h listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        /** build */
        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }
}

/*
 * Static entry point for store purchases: init creates one BillingHelper bound to the activity,
 * and later calls read prices and start purchases through it; reset drops it so the next init
 * builds a new one. Gold purchases skip billing and POST the product id to the backend, which
 * answers with the updated user. Billing purchase events and gold purchases both end in
 * refreshHelper on the main activity.
 */
package app.helper;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lorsaren.codebox.models.Product;
import com.lorsaren.codebox.models.User;

import java.util.List;

import app.billing.BillingHelper;
import app.billing.BillingListener;
import app.request.CacheMode;
import app.request.CachedRequest;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.ApiUrls;

/**
 * Store purchases: prices and cash purchases through billing, gold purchases through the backend.
 */
public class ProductHelper {
    private static final String TAG = "ProductHelper";
    private static BillingHelper billingHelper;

    public static void init(Activity activity) {
        // Only the first call builds the helper; later calls, even from another activity, keep the
        // first one until reset.
        if (billingHelper == null) {
            billingHelper = new BillingHelper(activity, activity, new BillingListener() {
                @Override
                public void onSkuDetailsLoaded(List<ProductDetails> skus) {
                    Log.d(TAG, "onSkuDetailsLoaded: " + skus.size());
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                }

                @Override
                public void onBillingReady() {
                    Log.d(TAG, "onBillingReady");
                }

                @Override
                public void onPurchaseConsumed(Purchase purchase) {
                    // Consumed and new purchases both just redraw the main activity;
                    // onPurchasesUpdated ignores its list.
                    AppHelper.getMainActivity().refreshHelper();
                }

                @Override
                public void onNewPurchase(Purchase purchase) {
                    AppHelper.getMainActivity().refreshHelper();
                }
            });
        }
    }

    public static void reset() {
        billingHelper = null;
    }

    /**
     * @return the store's formatted price of the sku, or null when billing has none
     */
    public static String getPrice(String sku) {
        // Null before init or after reset.
        return billingHelper == null ? null : billingHelper.getPrice(sku);
    }

    /**
     * Opens the billing flow for the product's (reduced, when it is on offer) sku.
     */
    public static void buyWithCash(Product product, PurchaseListener listener) {
        // The reduced sku is used only when the product is on offer and has one; e.g. a product on
        // offer with a null reduced sku falls back to getSku.
        String sku = product.getIsReduced() && product.getSkuReduced() != null ? product.getSkuReduced() : product.getSku();
        // Needs init to have run; onFinished fires right after the flow is launched, not when the
        // purchase completes.
        billingHelper.purchase(sku);
        listener.onFinished();
    }

    /**
     * The backend takes the price off the user's gold and answers with the updated user.
     */
    public static void buyWithGold(Product product, final PurchaseListener listener) {
        final Activity activity = AppHelper.getMainActivity();
        // POST through the request layer, with the product id as its only param.
        new TypedRequest<User>(activity, CacheMode.POST).withType(User.class, new ResponseCallback<User>() {
            @Override
            public boolean onResponse(User user) {
                AppHelper.setUser(activity, user);
                AppHelper.getMainActivity().refreshHelper();
                return false;
            }
        }).withResultListener(new CachedRequest.ResultListener() {
            @Override
            public void onResult(boolean success, int code) {
                // Called on every result, success or failure, so onFinished runs whatever the
                // outcome.
                listener.onFinished();
            }
        }).addParam("id", product.getId()).loadUrl(ApiUrls.buyProductUrl);
    }

    public interface PurchaseListener {
        void onFinished();
    }
}

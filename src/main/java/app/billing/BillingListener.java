/*
 * Events a billing source raises: loaded product details, updated purchases, readiness, and
 * consumed and new purchases.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {

    void onSkuDetailsLoaded(final List<ProductDetails> skus);

    void onPurchasesUpdated(List<Purchase> purchases);

    void onBillingReady();

    void onPurchaseConsumed(final Purchase purchase);

    void onNewPurchase(final Purchase purchase);
}

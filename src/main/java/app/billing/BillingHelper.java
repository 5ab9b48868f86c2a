/*
 * Wraps a BillingDataSource for one activity. Construction registers 11 subscription IDs and 42
 * one-time product IDs and installs an inner listener, which caches loaded ProductDetails and
 * passes events on to the caller's BillingListener. It also attaches the data source to the
 * activity lifecycle when the activity has one. After that, purchase starts a billing flow for an
 * ID, and getPrice and getCurrencyCode look that ID up in the cached details and read a string
 * from them, returning null until details arrive.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lorsaren.codebox.billing.BillingDataSource;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

    /**
     * Kept from construction so purchase can launch billing flows against it.
     */
    private Activity activity;
    private BillingListener listener;


    /**
     * Filled only by the inner onSkuDetailsLoaded, so every lookup returns null before the first
     * load.
     */
    private List<ProductDetails> skuDetails = new ArrayList<>();
    /**
     * Stays null if getInstance throws inside initialize, and purchase needs it to be set.
     */
    private BillingDataSource billingDataSource;

    public BillingHelper(Activity activity, Context context, BillingListener listener) {
        Log.d("Billing_Helper", "BillingHelper: ");
        initialize(activity, context, listener);

    }


    private void initialize(Activity activity, Context context, BillingListener listener) {
        this.listener = listener;
        this.activity = activity;
        Log.d("Billing_Helper", "init: 1");


        // Subscription and one-time IDs are collected separately, and their insertion order
        // carries over into the arrays below.
        List<String> subsProductList = new ArrayList<>();
        List<String> productList = new ArrayList<>();

        subsProductList.add("bronz_acc2");
        subsProductList.add("bronz_acc");
        subsProductList.add("iron_acc");
        subsProductList.add("diamond_acc");
        subsProductList.add("gold_acc");
        subsProductList.add("big_boss");


        productList.add("slot_right");
        productList.add("bronz_");
        productList.add("silver");
        productList.add("gold");
        productList.add("diamond");



        // This second batch also goes to the subscription list, bringing it to 11 entries.
        subsProductList.add("lucy_whell");
        subsProductList.add("quest");
        subsProductList.add("ref");
        subsProductList.add("machine");
        subsProductList.add("daily");

        productList.add("bronz_");
        productList.add("bronz_r");
        productList.add("bronz_r_");
        productList.add("silver_r");
        productList.add("gold_r");
        productList.add("diamond_r");
        productList.add("tips_50");
        productList.add("tips_50_r");
        productList.add("tips_100");
        productList.add("tips_100_r");
        productList.add("tips_250");
        productList.add("tips_250_r");
        productList.add("tips_500");
        productList.add("tips_500_r");
        productList.add("tips_1000");
        productList.add("tips_1000_r");
        productList.add("tips_5000");

        productList.add("game_1");
        productList.add("game_2");
        productList.add("game_3");
        productList.add("game_4");
        productList.add("game_5");
        productList.add("game_6");
        productList.add("game_7");
        productList.add("game_8");
        productList.add("game_9");
        productList.add("game_10");
        productList.add("game_11");
        productList.add("game_12");
        productList.add("game_13");
        productList.add("game_14");
        productList.add("game_15");
        productList.add("game_16");
        productList.add("game_17");
        productList.add("game_18");
        productList.add("game_19");
        productList.add("game_20");


        // Sized from the lists, so SUBS_SKUS holds 11 entries and IN_APP_SKUS holds 42, copied in
        // insertion order by the two loops.
        String[] SUBS_SKUS = new String[subsProductList.size()];
        String[] IN_APP_SKUS = new String[productList.size()];

        for (int i = 0; i < subsProductList.size(); i++) {
            SUBS_SKUS[i] = subsProductList.get(i);
        }


        for (int i = 0; i < productList.size(); i++) {
            IN_APP_SKUS[i] = productList.get(i);
        }


        Log.d("Billing_Helper", "init: ");


        try {
            // The anonymous listener sits between the data source and the caller's listener, so
            // events pass through here before the caller sees them.
            billingDataSource = BillingDataSource.getInstance(activity, IN_APP_SKUS, SUBS_SKUS, IN_APP_SKUS, new BillingListener() {
                @Override
                public void onSkuDetailsLoaded(List<ProductDetails> availableSkus) {
                    // The details are cached before being passed on, so the caller can already use
                    // getPrice or getCurrencyCode inside its own onSkuDetailsLoaded. addAll
                    // appends, so after a repeated load the older entries still come first in
                    // getSkuDetail's first-match scan.
                    skuDetails.addAll(availableSkus);

                    listener.onSkuDetailsLoaded(availableSkus);
                }

                @Override
                public void onPurchasesUpdated(final List<Purchase> purchases) {

                }

                @Override
                public void onBillingReady() {
                    listener.onBillingReady();
                }

                @Override
                public void onPurchaseConsumed(final Purchase purchase) {
                    listener.onPurchaseConsumed(purchase);

                    Log.d("Billing_Helper", "onConsume: " + purchase.a());
                }

                @Override
                public void onNewPurchase(final Purchase purchase) {
                    // The caller is notified first, and the log lines that follow do not change
                    // the purchase.
                    listener.onNewPurchase(purchase);
                    Log.d("Billing_Helper", "onNewPurchase: " + purchase.a() + " " + purchase.c().size());


                    // Logs each element of the list from c() with its index; a two-element list
                    // gives index 0 and index 1.
                    for (int i = 0; i < purchase.c().size(); i++) {
                        Log.d("Billing_Helper", "onNewPurchase: purchase.getProducts().size() " + i + " " + purchase.c().get(i));
                    }

                }
            });
            // Each resume of the activity (MainActivity) refreshes the owned purchases.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(billingDataSource);
            }
        } catch (Exception e) {
            // Any exception from getInstance or addObserver is logged here and not rethrown, so
            // the constructor still returns normally.
            e.printStackTrace();

            Log.d("Billing_Helper", "init: e " + e.getMessage());

        }


        Log.d("Billing_Helper", "init: 2");


    }


    /**
     * Needs billingDataSource to be set by initialize, and passes the stored activity along with
     * the ID.
     */
    public void purchase(String id) {
        billingDataSource.launchBillingFlow(activity, id);
    }

    /**
     * Looks id up in the cached details and returns null when it is missing. When c() equals
     * "inapp", it returns a().b() if a() is non-null. Otherwise it walks d() and returns b() of
     * the first element from the first entry whose a().a() list is non-empty. For example, entries
     * whose lists hold 0 and 2 items give the second entry's first element.
     */
    public String getCurrencyCode(String id) {
        ProductDetails skuDetail = getSkuDetail(id);
        if (skuDetail != null) {
            if (skuDetail.c().equals("inapp")) {
                if (skuDetail.a() != null) {
                    Log.d("Billing_Helper", "getCurrencyCode: INAPP " + skuDetail.a().a());
                    return skuDetail.a().b();
                }
            } else {
                if (skuDetail.d() != null) {
                    for (int i = 0; i < skuDetail.d().size(); i++) {
                        // An entry with an empty nested list is skipped and does not end the
                        // search.
                        if (skuDetail.d().get(i).a().a().size() > 0) {
                            Log.d("Billing_Helper", "getCurrencyCode: SUBS _" + id + "_ " + skuDetail.d().get(i).a().a().get(0).a());
                            return skuDetail.d().get(i).a().a().get(0).b();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Follows the same path as getCurrencyCode but returns a() where that method returns b(), and
     * returns null in the same cases, including an "inapp" detail whose a() is null.
     */
    public String getPrice(String id) {
        ProductDetails skuDetail = getSkuDetail(id);
        if (skuDetail != null) {
            if (skuDetail.c().equals("inapp")) {
                if (skuDetail.a() != null) {
                    Log.d("Billing_Helper", "getPrice: INAPP " + skuDetail.a().a());
                    return skuDetail.a().a();
                }
            } else {
                if (skuDetail.d() != null) {
                    for (int i = 0; i < skuDetail.d().size(); i++) {
                        if (skuDetail.d().get(i).a().a().size() > 0) {
                            Log.d("Billing_Helper", "getPrice: SUBS _" + id + "_ " + skuDetail.d().get(i).a().a().get(0).a());
                            return skuDetail.d().get(i).a().a().get(0).a();
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Does a linear first-match search, comparing id with b() of each cached detail. A null id
     * returns null before any logging, and a miss logs and then returns null.
     */
    public ProductDetails getSkuDetail(String id) {
        if (id == null) {
            return null;
        }

        Log.d("Billing_Helper", "getSkuDetail: _" + id + "_");
        for (int i = 0; i < skuDetails.size(); i++) {
            if (id.equals(skuDetails.get(i).b())) {
                return skuDetails.get(i);
            }
        }

        Log.d("Billing_Helper", "getSkuDetail: _" + id + "_ is null");
        return null;
    }


}

/*
 * Wraps the Play billing client in a process-wide singleton: it connects, loads product and SKU
 * details, reads owned purchases and finishes each valid one by consuming or acknowledging it.
 * After each connection attempt, method i either starts the details and purchase queries and tells
 * the BillingListener, or schedules a reconnect with doubling delay. Purchase lists from
 * refreshPurchases, from e and from upgrade checks all pass through processPurchases, which
 * updates per-SKU SkuState LiveData and hands the purchase to consumePurchase or to
 * acknowledgement. Results are reported through BillingListener, the acknowledgedSkus and
 * consumedSkus objects and purchaseCompleted. The maps, flags and retry delay are shared by all
 * these callbacks.
 */
package com.lorsaren.codebox.billing;

import a2.f_2;
import a2.h;
import a2.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.billing.BillingListener;
import app.billing.TrackingLiveData;

/**
 * Simplified BillingClient wrapper for managing library connection and in-app billing.
 */
public class BillingDataSource implements LifecycleObserver, h,
        a2.c, i, f_2 {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile BillingDataSource instance;

    private final BillingClient billingClient;
    private final Activity activity;
    private final List<String> inAppSkus;
    private final List<String> subscriptionSkus;
    private final Set<String> consumableSkus;

    /**
     * Purchases whose consume request is still in flight; consumePurchase adds them and
     * handleConsumeResult removes them, so one purchase is never consumed twice at once.
     */
    private final Set<Purchase> pendingPurchases = new HashSet<>();

    private final TrackingLiveData<List<String>> acknowledgedSkus = new TrackingLiveData<>();
    private final TrackingLiveData<List<String>> consumedSkus = new TrackingLiveData<>();

    /**
     * Set true once a billing flow launches with an OK result, and set false by e on each path
     * except an OK result with a non-null list; resume skips refreshing while it holds true.
     */
    private final MutableLiveData<Boolean> purchaseCompleted = new MutableLiveData<>();

    /**
     * True between an OK result in i and a call to l; resume refreshes purchases only while it is
     * true.
     */
    private boolean billingReady = false;


    // Maps SKUs to SkuState and MutableLiveData, ensuring there is only 1 instance of
    // MutableLiveData per sku.
    private final Map<String, MutableLiveData<SkuState>> skuStateLiveData = new HashMap<>();

    // Maps SKUs to their SkuDetails
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveData = new HashMap<>();

    /**
     * Static and bound to the main looper, so every reconnect runs on the main thread whichever
     * thread scheduled it.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Doubled by scheduleReconnect after each use and reset to 1000 by an OK result in i: retries
     * wait 1 s, 2 s, 4 s up to 512 s on the tenth, then 900 s from the eleventh onward.
     */
    private long retryDelayMs = 1000; // Start with 1 second

    /**
     * Moves to UNPURCHASED, PENDING, PURCHASED or PURCHASED_AND_ACKNOWLEDGED from a purchase's
     * state in updateSkuStates, to PURCHASED_AND_ACKNOWLEDGED after an acknowledgement, and back
     * to UNPURCHASED after a consume or when a full refresh no longer lists the SKU.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    private final BillingListener listener;
    /**
     * Only the first call builds the instance; later calls return it and their arguments,
     * including a new activity or listener, are not used.
     */
    public static BillingDataSource getInstance(Activity activity,
                                                String[] inAppSkus,
                                                String[] subscriptionSkus,
                                                String[] consumableSkus,
                                                BillingListener listener) {
        if (instance == null) {
            synchronized (BillingDataSource.class) {
                if (instance == null) {
                    instance = new BillingDataSource(activity, inAppSkus, subscriptionSkus, consumableSkus, listener);
                }
            }
        }
        return instance;
    }

    private BillingDataSource(final Activity app,
                              String[] inAppSkusList,
                              String[] subsSkusList,
                              String[] consumSkusList,
                              BillingListener listener) {
        // A null array becomes an empty list, so later loops need no null check; a non-null array
        // is wrapped by Arrays.asList as a fixed-size list.
        this.inAppSkus = inAppSkusList == null ? new ArrayList<>() : Arrays.asList(inAppSkusList);
        this.subscriptionSkus = subsSkusList == null ? new ArrayList<>() : Arrays.asList(subsSkusList);
        this.consumableSkus = new HashSet<>();
        if (consumSkusList != null)
            consumableSkus.addAll(Arrays.asList(consumSkusList));
        this.listener = listener;
        this.activity = app;

        // The connection is started before initialize fills the SKU maps, which relies on the
        // connection result arriving later through a callback rather than inside startConnection.
        billingClient = BillingClient.newBuilder(app.getApplication()).c(this).b().a();
        billingClient.startConnection(this);
        initialize();
    }

    private void initialize() {
        initSkuLiveData(inAppSkus);
        initSkuLiveData(subscriptionSkus);
        purchaseCompleted.setValue(false);
    }

    public void launchBillingFlow(final Activity activity, final String sku,
                                  final String... upgradeSkus) {
        Log.d("Billing_Helper_Source", "launchBillingFlow: " + sku);
        // The details come from the map filled by j; a SKU that was never listed at construction
        // has no map entry here.
        SkuDetails skuDetails =skuDetailsLiveData.get(sku).getValue();
        if (skuDetails != null) {

            // With upgrade SKUs, owned subscriptions are read first and the flow is launched from
            // handleUpgradeResult; otherwise the flow starts straight away.
            if (upgradeSkus != null && upgradeSkus.length > 0) {

                billingClient.f(BillingClient.SkuType.SUBS,
                        (billingResult, purchases) -> handleUpgradeResult(upgradeSkus, skuDetails, activity, billingResult, purchases));

            } else {
                BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.a();
                billingFlowParamsBuilder.setSkuDetails(skuDetails);
                BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.a());
                // Only a result code of 0 marks the purchase flow as running; any other code is
                // just logged and purchaseCompleted keeps its value.
                if (responseCode.b() == 0) {
                    purchaseCompleted.postValue(true);
                } else {
                    Log.e("Billing_Helper_Source", "Billing failed: + " + responseCode.a());
                }
            }
        } else {
            Log.e("Billing_Helper_Source", "SkuDetails not found for: " + sku);
        }
    }

    public void refreshPurchases() {
        Log.d("Billing_Helper_Source", "Refreshing purchases started.");
        try {
            // Both queries run together; in-app results and subscription results go to separate
            // handlers, each passing its own full SKU list to processPurchases.
            billingClient.f(BillingClient.SkuType.INAPP,
                    (billingResult, purchases) -> handleInAppPurchasesResult(billingResult, purchases));
            billingClient.f(BillingClient.SkuType.SUBS,
                    (billingResult, purchases) -> handleSubscriptionsResult(billingResult, purchases));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Product details gathered across every response to a, kept without duplicates and handed
     * whole to the listener each time.
     */
    private List<ProductDetails> productDetailsList=new ArrayList<>();
    @Override
    public void a(BillingResult billingResult,
                                     List<ProductDetails> productDetailsList) {
        Log.d("Billing_Helper_Source", "onProductDetailsResponse: " + productDetailsList.size());
        // Merges by comparing b() values: with a stored list [X] and a response [X, Y], only Y is
        // added, giving [X, Y]; the check is a nested scan over both lists.
        for(int i=0;i<productDetailsList.size();i++){
            boolean alreadyContainsItem=false;
            for(int j=0;j<this.productDetailsList.size();j++){
                if(productDetailsList.get(i).b().equals(this.productDetailsList.get(j).b())){
                    alreadyContainsItem=true;
                }
            }
            if(!alreadyContainsItem){
                this.productDetailsList.add(productDetailsList.get(i));
            }
        }

        try{
            // The listener runs on the UI thread with the whole merged list, so each response to a
            // triggers one more notification.
            activity.runOnUiThread(productDetailsNotifier);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void e(BillingResult billingResult, List<Purchase> purchases) {
        // Only an OK code with a non-null list returns early; every other path, including OK with
        // a null list, ends by posting false to purchaseCompleted.
        switch (billingResult.b()) {
            case 0:
                if (purchases != null) {
                    processPurchases(purchases, null);
                    return;
                } else {
                    Log.d("Billing_Helper_Source", "Null Purchase List Returned from OK response!");
                }
                break;
            case 1:
                Log.i("Billing_Helper_Source", "onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Log.i("Billing_Helper_Source", "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Log.e("Billing_Helper_Source", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            default:
                Log.d("Billing_Helper_Source", "BillingResult ["
                        + billingResult.b()
                        + "]: "
                        + billingResult.a());
        }
        purchaseCompleted.postValue(false);
    }

    @Override
    public void i(BillingResult billingResult) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        // On OK the retry delay resets, details and purchases are queried, and the listener is
        // told 100 ms later through a Handler made on the UI thread; any other code schedules
        // another connection attempt.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready.
            retryDelayMs=1000;
            billingReady=true;
            querySkuDetails();
            refreshPurchases();
            try{
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onBillingReady();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        },100);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                // If posting to the UI thread throws, the listener is called directly on the
                // current thread instead.
                try {
                    listener.onBillingReady();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        } else {
            // Try connecting again with exponential backoff.
            scheduleReconnect();
        }
    }

    @Override
    public void j(BillingResult billingResult,
                                 List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i("Billing_Helper_Source", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // A null or empty list is only logged; the LiveData entries keep any details they
                // already had.
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.e("Billing_Helper_Source", "onSkuDetailsResponse: " +
                            "Found null or empty SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.a();
                        MutableLiveData<SkuDetails> detailsMutableLiveData =
                                skuDetailsLiveData.get(sku);
                        // Details are delivered only to SKUs registered in initSkuLiveData; others
                        // are logged as unknown.
                        if (null != detailsMutableLiveData) {
                            detailsMutableLiveData.postValue(skuDetails);
                        } else {
                            Log.e("Billing_Helper_Source", "Unknown sku: " + sku);
                        }
                    }
                }
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e("Billing_Helper_Source", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("Billing_Helper_Source", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Log.wtf("Billing_Helper_Source", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        // A failed query resets the timestamp to 4 h in the past, so the next onActive of a
        // details entry queries again; success stamps the current time.
        lastSkuQueryTime = responseCode != BillingClient.BillingResponseCode.OK
                ? -TimeUnit.HOURS.toMillis(4)
                : SystemClock.elapsedRealtime();
    }

    @Override
    public void l() {
        // Clearing the flag stops resume from refreshing until a later OK result in i.
        billingReady=false;
        scheduleReconnect();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d("Billing_Helper_Source", "ON_RESUME");
        Boolean purchaseIsPending = purchaseCompleted.getValue();
        if (billingReady && (purchaseIsPending == null || !purchaseIsPending)) {
            refreshPurchases();
        }
    }

    private void connectBilling(){
        billingClient.startConnection(this);
    }

    private void scheduleReconnect() {
        // The retry is posted with the current delay before the delay is doubled, so the first
        // retry waits 1 s and the next 2 s.
        mainHandler.postDelayed(() -> {
            connectBilling();
        }, retryDelayMs);
        // Increase the retry delay (up to a max of 15 minutes)
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000);
    }
    /**
     * Starts 4 h in the past, so the first onActive check sees the details as stale and queries.
     */
    private long lastSkuQueryTime = -TimeUnit.HOURS.toMillis(4);

    private Runnable productDetailsNotifier=new Runnable() {
        @Override
        public void run() {
            listener.onSkuDetailsLoaded(productDetailsList);
        }
    };
    /**
     * Sends up to four queries, two for product details and two for SKU details, one of each for
     * in-app SKUs and one for subscriptions; an empty list skips its pair, and this object
     * receives every result.
     */
    private void querySkuDetails() {
        try {
            List<QueryProductDetailsParams.Product> skuProductList1 = new ArrayList<>();
            List<QueryProductDetailsParams.Product> skuProductList2 = new ArrayList<>();

            if (inAppSkus != null && !inAppSkus.isEmpty()) {
                for (int i = 0; i < inAppSkus.size(); i++) {
                    skuProductList1.add(QueryProductDetailsParams.Product.a()
                            .b(inAppSkus.get(i))
                            .c(BillingClient.SkuType.INAPP)
                            .a());
                }
            }
            if (subscriptionSkus != null && !subscriptionSkus.isEmpty()) {
                for (int i = 0; i < subscriptionSkus.size(); i++) {
                    Log.d("Billing_Helper_Source", "querySkuDetailsAsync: sku " + subscriptionSkus.get(i));
                    skuProductList2.add(QueryProductDetailsParams.Product.a()
                            .b(subscriptionSkus.get(i))
                            .c(BillingClient.SkuType.SUBS)
                            .a());
                }
            }

            if (inAppSkus != null && !inAppSkus.isEmpty()) {
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.a()
                                .setProductList(skuProductList1)
                                .a(),
                        this);
            }
            if (subscriptionSkus != null && !subscriptionSkus.isEmpty()) {
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.a()
                                .setProductList(skuProductList2)
                                .a(),
                        this);
            }

            if (inAppSkus != null && !inAppSkus.isEmpty()) {
                billingClient.querySkuDetailsAsync(SkuDetailsParams.c()
                                .c(BillingClient.SkuType.INAPP)
                                .setSkusList(inAppSkus)
                                .a(),
                        this);
            }
            if (subscriptionSkus != null && !subscriptionSkus.isEmpty()) {
                billingClient.querySkuDetailsAsync(SkuDetailsParams.c()
                                .c(BillingClient.SkuType.SUBS)
                                .setSkusList(subscriptionSkus)
                                .a(),
                        this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Billing_Helper_Source", "querySkuDetailsAsync: e " + e.getMessage());
        }
    }

    /**
     * Posts rather than sets, so a caller off the main thread can change the state; an
     * unregistered SKU is only logged.
     */
    private void setSkuState(String sku, SkuState skuState) {
        MutableLiveData<SkuState> skuStateMutableLiveData =
                skuStateLiveData.get(sku);
        if (null == skuStateMutableLiveData) {
            Log.e("Billing_Helper_Source", "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
        } else {
            skuStateMutableLiveData.postValue(skuState);
        }
    }

    /**
     * Gives each SKU exactly one state entry and one details entry; a SKU listed twice keeps only
     * the last pair. The details entry re-queries when its onActive() runs and the last query is more
     * than 4 h old.
     */
    private void initSkuLiveData(List<String> skus) {
        for (String sku : skus) {
            MutableLiveData<SkuState> skuStateMutableLiveData =
                    new MutableLiveData<>();
            MutableLiveData<SkuDetails> skuDetailsMutableLiveData =
                    new MutableLiveData<SkuDetails>() {
                        @Override
                        protected void onActive() {
                            // If the sku details are not fresh, refresh them.
                            if (SystemClock.elapsedRealtime() - lastSkuQueryTime >
                                    TimeUnit.HOURS.toMillis(4)) {
                                // Stamped before querying, so repeated onActive() calls within 4 h don't
                                // send further queries.
                                lastSkuQueryTime = SystemClock.elapsedRealtime();
                                Log.v("Billing_Helper_Source", "Skus not fresh, requerying");
                                querySkuDetails();
                            }
                        }
                    };
            // Only SKUs from the in-app and subscription lists get entries; a SKU given only as
            // consumable has none, so state updates for it are logged as unknown.
            skuStateLiveData.put(sku, skuStateMutableLiveData);
            skuDetailsLiveData.put(sku, skuDetailsMutableLiveData);
        }
    }

    private boolean isSignatureValid(Purchase purchase) {
        // A false result makes processPurchases skip the purchase after recording its SKUs, with
        // no state change, consume or acknowledgement.
        return Security.verifyPurchase(purchase.b(),
                purchase.f());
    }

    private void updateSkuStates(Purchase purchase){
        for (String sku : purchase.g()) {
            MutableLiveData<SkuState> skuStateMutableLiveData =
                    skuStateLiveData.get(sku);
            if (null == skuStateMutableLiveData) {
                Log.e("Billing_Helper_Source", "Unknown SKU " + sku + ". Check to make sure " +
                        "SKU matches SKUS in the Play developer console.");
            } else {
                // PURCHASED splits on h(): true gives PURCHASED_AND_ACKNOWLEDGED and false gives
                // PURCHASED; a state outside the three cases is only logged.
                switch (purchase.d()) {
                    case Purchase.PurchaseState.PENDING:
                        skuStateMutableLiveData.postValue(SkuState.SKU_STATE_PENDING);
                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        skuStateMutableLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                        break;
                    case Purchase.PurchaseState.PURCHASED:
                        if (purchase.h()) {
                            skuStateMutableLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                        } else {
                            skuStateMutableLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                        }
                        break;
                    default:
                        Log.e("Billing_Helper_Source", "Purchase in unknown state: " + purchase.d());
                }
            }
        }
    }
    private void consumePurchase(Purchase purchase) {
        // Skip purchases whose consumption is already in progress.
        if (pendingPurchases.contains(purchase)) {
            return;
        }
        pendingPurchases.add(purchase);

        // The request is built from purchase.e(), and its callback passes the purchase to
        // handleConsumeResult, which clears the in-flight entry.
        billingClient.b(a2.d_2.b()
                .b(purchase.e())
                .a(),
                (billingResult, purchaseToken) -> handleConsumeResult(purchase, billingResult, purchaseToken));
    }

    private void processPurchases(List<Purchase> purchases,
                                  List<String> skusToUpdate) {
        HashSet<String> updatedSkus = new HashSet<>();
        if (null == purchases) {
            Log.d("Billing_Helper_Source", "Empty purchase list.");
        } else {
            if (purchases.size() > 0) {
                // The listener gets the whole list once, before signature checks, consumption or
                // acknowledgement.
                listener.onPurchasesUpdated(purchases);
            }
            for (Purchase purchase : purchases) {
                ArrayList<String> purchasedSkus= purchase.g();
                Log.d("Billing_Helper_Source", "processPurchaseList: "+ purchasedSkus.get(0));

                // SKUs are recorded before the signature check, so a purchase rejected below still
                // keeps its SKUs from the reset to unpurchased at the end.
                for (String sku : purchase.g()) {
                    if (null == skuStateLiveData.get(sku)) {
                        Log.e("Billing_Helper_Source", "Unknown SKU " + sku + ". Check to make sure " +
                                "SKU matches SKUS in the Play developer console.");
                    } else {
                        updatedSkus.add(sku);
                    }
                }
                if (purchase.d()== Purchase.PurchaseState.PURCHASED) {
                    if (!isSignatureValid(purchase)) {
                        Log.e("Billing_Helper_Source",
                                "Invalid signature on purchase. Check to make sure your " + "public key is correct.");
                        continue;
                    }
                    // Update the appropriate sku's LiveData
                    updateSkuStates(purchase);
                    // Consume purchases of consumable skus
                    boolean hasConsumableSku=false;
                    // The verdict depends on order: with C consumable and N not, [N, C] ends true
                    // and is consumed, while [C, N] logs the mixture, ends false and goes on to
                    // acknowledgement.
                    for (String sku : purchase.g()) {
                        if (consumableSkus.contains(sku)) {
                            hasConsumableSku = true;
                        } else if (hasConsumableSku) {
                            // A non-consumable sku after a consumable one is a mixture of
                            // consumable and non-consumable items.
                            Log.e("Billing_Helper_Source", "Purchase cannot contain a mixture of consumable" +
                                    "and non-consumable items: " + purchase.g().toString());
                            hasConsumableSku = false;
                            break;
                        }
                    }
                    if (hasConsumableSku) {
                        consumePurchase(purchase);
                        continue;
                    }

                    //Acknowledge that the item was purchased
                    if (!purchase.h()) {
                        billingClient.a(a2.a_2.b().b(purchase.e()).a(),
                                billingResult -> handleAcknowledgeResult(purchase, billingResult));
                    }
                } else {
                    // Purchase is not in the purchased state.
                    updateSkuStates(purchase);
                }
            }
        }
        // For a full refresh, each listed SKU not seen in any purchase is reset: with skusToUpdate
        // [A, B] and purchases holding only A, B becomes UNPURCHASED. e passes null, so nothing is
        // reset there.
        if (null != skusToUpdate) {
            for (String sku : skusToUpdate) {
                if (!updatedSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    private void handleAcknowledgeResult(Purchase purchase, BillingResult billingResult) {
        // Only an OK result updates state and informs the listener; on failure nothing changes,
        // and the purchase stays unacknowledged until the next refresh processes it again.
        if (billingResult.b() == BillingClient.BillingResponseCode.OK)
        {
            for(String sku : purchase.g()) {
                setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
            // onNewPurchase fires only for purchases acknowledged through this path, not for ones
            // already acknowledged when first read.
            listener.onNewPurchase(purchase);
            acknowledgedSkus.postValue(purchase.g());
        }
    }

    private void handleInAppPurchasesResult(BillingResult billingResult , List<Purchase> purchases) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();

        // A failed query leaves every SKU state as it was; only a successful one can reset
        // unlisted SKUs.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("Billing_Helper_Source", "Problem getting purchases: " + debugMessage);
        } else {
            processPurchases(purchases, inAppSkus);
        }
    }

    private void handleSubscriptionsResult(BillingResult billingResult,
                                           List<Purchase> purchases) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("Billing_Helper_Source", "Problem getting subscriptions: " + debugMessage);
        } else {
            processPurchases(purchases, subscriptionSkus);
        }
    }
    private void handleUpgradeResult(String[] upgradeSkusVarargs,
                                     SkuDetails skuDetails, Activity activity,
                                     BillingResult billingResult,
                                     List purchases) {
        // Holds each owned subscription that carries any of the upgrade SKUs, added at most once
        // even when it matches several.
        List<Purchase> currentSubscriptions =new LinkedList<>();
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("Billing_Helper_Source", "Problem getting purchases: " + debugMessage);
        } else {
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    for (String sku : upgradeSkusVarargs) {
                        for (String purchaseSku : purchase.g()) {
                            if (purchaseSku.equals(sku) && !currentSubscriptions.contains(purchase)) {
                                currentSubscriptions.add(purchase);
                            }
                        }
                    }
                }
            }
        }
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.a();
        billingFlowParamsBuilder.setSkuDetails(skuDetails);
        // The flow starts only with exactly one matching subscription, whose e() value builds the
        // update params; none means no flow is launched, and two or more are logged.
        switch (currentSubscriptions.size()) {
            case 0:
                break;
            case 1:
                billingFlowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.a().b(currentSubscriptions.get(0).e()).a());
                BillingResult responseCode2 = billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.a());
                if (responseCode2.b() == BillingClient.BillingResponseCode.OK) {
                    purchaseCompleted.postValue(true);
                } else {
                    Log .e("Billing_Helper_Source", "Billing failed: + " + responseCode2.a());
                }
                break;
            default:
                Log .e("Billing_Helper_Source", currentSubscriptions.size() + " subscriptions subscribed to." + " Upgrade not possible.");
                break;
        }
    }

    private void handleConsumeResult(Purchase purchase,
                                     BillingResult billingResult,
                                     String purchaseToken) {
        // Remove the purchase from the pending set, allowing duplicate requests.
        pendingPurchases.remove(purchase);
        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
            Log.d("Billing_Helper_Source", "Consumption successful. Delivering entitlement.");
            // A successful consume posts the SKUs to both consumedSkus and acknowledgedSkus and
            // resets their states to UNPURCHASED, so the item can be bought again.
            consumedSkus.postValue(purchase.g());
            // Update SKU LiveData
            for(String sku : purchase.g()) {
                setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
            acknowledgedSkus.postValue(purchase.g());
            listener.onPurchaseConsumed(purchase);
        }
        else {
            Log.e("Billing_Helper_Source", "Error while consuming: " + billingResult.a());
        }
        Log.d("Billing_Helper_Source", "End consumption flow.");
    }
}

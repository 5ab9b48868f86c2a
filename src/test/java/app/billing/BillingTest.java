/*
 * Robolectric tests for in-app billing. setUp resets shared state, registers one in-app product
 * and one subscription product with the test BillingClient, and creates a BillingHelper whose
 * listener records each event by name. It then advances the main looper so the connection can
 * finish. The tests read prices, start a purchase, plant purchases with bad signatures and check
 * that none is consumed or granted, and follow the reconnect delay.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lorsaren.codebox.MainActivity;
import com.lorsaren.codebox.TestSupport;
import com.lorsaren.codebox.billing.BillingDataSource;
import com.lorsaren.codebox.billing.Security;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;
import app.helper.GameServerHelper;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final List<String> heard = new ArrayList<>();
    private BillingHelper billing;

    /**
     * Runs the main-looper tasks that fall due within the given span of fake time; the listener
     * events in these tests appear only after idling.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshState();
        BillingClient.setProductDetails(
                new ProductDetails("game_1", BillingClient.SkuType.INAPP, "₺10,00", "TRY"),
                new ProductDetails("gold_acc", BillingClient.SkuType.SUBS, "$4.99", "USD"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = new BillingHelper(activity, activity, new BillingListener() {
            public void onSkuDetailsLoaded(List<ProductDetails> skus) { heard.add("details " + skus.size()); }
            public void onPurchasesUpdated(List<Purchase> purchases) { heard.add("updated"); }
            public void onBillingReady() { heard.add("ready"); }
            public void onPurchaseConsumed(Purchase purchase) { heard.add("consumed"); }
            public void onNewPurchase(Purchase purchase) { heard.add("new"); }
        });
        // 200 ms lets the connection and the product-detail loading finish before any test reads
        // heard.
        idle(200);
    }

    @Test
    public void readyThenPricesAndCurrenciesOfInAppAndSubscriptionIds() {
        // Ready is the last event heard, after any product-details event.
        assertEquals("ready", heard.get(heard.size() - 1));
        assertEquals("₺10,00", billing.getPrice("game_1"));
        assertEquals("TRY", billing.getCurrencyCode("game_1"));
        assertEquals("$4.99", billing.getPrice("gold_acc"));
        assertEquals("USD", billing.getCurrencyCode("gold_acc"));
        // An unknown id and a null id both give null rather than throwing.
        assertNull(billing.getPrice("silver"));
        assertNull(billing.getCurrencyCode(null));
    }

    @Test
    public void aPurchaseFlowGrantsNothing() {
        heard.clear();
        // The flow starts, but nothing completes it, so no listener event may follow, not even
        // updated.
        billing.purchase("game_1");
        idle(200);
        assertEquals("[]", heard.toString());
    }

    @Test
    public void aPurchaseWithABadSignatureIsNeitherConsumedNorAcknowledged() throws Exception {
        // This signature fails verification, so the purchased-state entry built with it below must
        // be ignored.
        assertFalse(Security.verifyPurchase("{\"productIds\":[\"game_1\"]}", "c2lnbmF0dXJl"));
        String json = "{\"productIds\":[\"game_1\"],\"purchaseToken\":\"tok\",\"purchaseState\":1,\"acknowledged\":false}";
        BillingClient.addPurchase(new Purchase(json, "c2lnbmF0dXJl"), BillingClient.SkuType.INAPP);
        // A second entry is pending (state 2) with its own token, which covers the unpaid case.
        BillingClient.addPurchase(new Purchase(json.replace("\"purchaseState\":1", "\"purchaseState\":2").replace("tok", "pending"), "x"),
                BillingClient.SkuType.INAPP);
        heard.clear();
        // Refreshing through the data source must not reach the listener for either entry.
        BillingDataSource.getInstance(null, null, null, null, null).refreshPurchases();
        idle(200);
        assertEquals("nothing was granted", "[]", heard.toString());
        final List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(null).a().f(BillingClient.SkuType.INAPP, (result, purchases) -> owned.addAll(purchases));
        idle(10);
        // Both entries are still owned afterwards, so neither was consumed.
        assertEquals("the purchase was not consumed", 2, owned.size());
    }

    @Test
    public void purchasesAddedAfterStartArePickedUpWhenMainActivityResumesAndNothingIsGranted() throws Exception {
        TestSupport.freshState();
        ActivityController<MainActivity> main = TestSupport.launchMainController(TestSupport.account(TestSupport.EMAIL), null);
        // Started: the game server connected (so the next reset closes it), then billing ready.
        TestSupport.waitFor(GameServerHelper::isConnected);
        // The extra idle lets billing report ready before the purchases are planted, so they count
        // as added after start.
        idle(200);
        String json = "{\"productIds\":[\"game_2\"],\"purchaseToken\":\"later\",\"purchaseState\":2}";
        BillingClient.addPurchase(new Purchase(json, "x"), BillingClient.SkuType.INAPP);
        // game_3 is in purchased state 1 but carries an invalid signature, so it must stay
        // unpurchased.
        BillingClient.addPurchase(new Purchase(json.replace("game_2", "game_3").replace("later", "paid").replace(":2}", ":1}"), "x"), BillingClient.SkuType.INAPP);
        // The private per-product state map is read by reflection; its LiveData values print as
        // the state names compared below.
        Field states = BillingDataSource.class.getDeclaredField("skuStateLiveData");
        states.setAccessible(true);
        Map<String, LiveData<?>> state = (Map<String, LiveData<?>>) states.get(BillingDataSource.getInstance(null, null, null, null, null));
        // Before the resume, game_2 is still unpurchased, which shows the new purchases were not
        // seen at start.
        assertEquals("SKU_STATE_UNPURCHASED", String.valueOf(state.get("game_2").getValue()));
        // Pausing and resuming MainActivity picks up the purchases: afterwards the pending entry
        // shows as pending and the badly signed one stays unpurchased.
        main.pause().resume();
        idle(200);
        assertEquals("SKU_STATE_PENDING", String.valueOf(state.get("game_2").getValue()));
        assertEquals("SKU_STATE_UNPURCHASED", String.valueOf(state.get("game_3").getValue()));
        final List<String> owned = new ArrayList<>();
        BillingClient.newBuilder(null).a().f(BillingClient.SkuType.INAPP, (result, purchases) -> purchases.forEach(p -> owned.add(p.e())));
        idle(10);
        // Both tokens are still owned and the user's gold is 1000, so nothing was consumed or
        // credited.
        assertTrue("neither was consumed", owned.containsAll(Arrays.asList("later", "paid")));
        assertEquals(1000, AppHelper.getUser().getGold());
    }

    @Test
    public void aLostConnectionIsRetriedWithADoublingDelay() throws Exception {
        BillingDataSource source = BillingDataSource.getInstance(null, null, null, null, null);
        Field delay = BillingDataSource.class.getDeclaredField("retryDelayMs");
        delay.setAccessible(true);
        heard.clear();
        source.l();
        // Right after the call, the stored delay already reads 2000 ms.
        assertEquals(2000L, delay.get(source));
        idle(500);
        // Nothing is heard by 500 ms, so the retry waits longer than that.
        assertEquals("[]", heard.toString());
        idle(1000);
        // By 1500 ms the reconnect has reported ready; a product-details event may come first and
        // is removed before comparing.
        assertEquals("[ready]", heard.toString().replaceAll("details \\d+, ", ""));
        // After success the delay is back at 1000 ms, so the next loss starts doubling from there
        // again.
        assertEquals(1000L, delay.get(source));
    }
}

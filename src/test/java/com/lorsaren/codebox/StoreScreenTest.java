/*
 * Robolectric tests for the store screen that check its tabs, product rows and the gold and cash
 * purchase paths against an in-process backend. setUp loads billing product details before the
 * activity launches, so cash prices come from billing and not from the backend. openTab shows the
 * store on one tab and returns that tab's StoreFragment once its list has rows. setGold writes the
 * user's gold to the backend and to the local user together, because the client checks
 * affordability locally while the backend records the charge. The tests then assert toasts,
 * confirmation dialogs, backend gold and stock counts after each click.
 */
package com.lorsaren.codebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragments.InfoFragment;
import app.fragments.StoreFragment;
import app.fragments.StoresFragment;
import app.fragments.UserMessagesFragment;
import app.helper.AppHelper;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StoreScreenTest {
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
        // Billing details for game_1 and game_2 set the formatted prices the products tab shows,
        // for example ₺10,00.
        BillingClient.setProductDetails(
                new ProductDetails("game_1", BillingClient.SkuType.INAPP, "₺10,00", "TRY"),
                new ProductDetails("game_2", BillingClient.SkuType.INAPP, "₺15,00", "TRY"));
        main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
    }

    /** The store opened on a tab, and that tab's product list once loaded. */
    private StoreFragment openTab(int tab) throws InterruptedException {
        StoresFragment stores = TestSupport.show(main, StoresFragment.newInstanceWithTab(tab));
        ViewPager pager = stores.requireView().findViewById(R.id.view_pager);
        TestSupport.waitFor(() -> pager.getCurrentItem() == tab);
        StoreFragment store = (StoreFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        TestSupport.waitFor(() -> store.recyclerView != null && store.recyclerView.getAdapter().getItemCount() > 0);
        return store;
    }

    private void setGold(int gold) {
        backend.user(AppHelper.getUser().getId()).addProperty("gold", gold);
        AppHelper.getUser().setGold(gold);
    }

    @Test
    public void tabsInOrderWithProductsOfEachTypeAndPricesFromBilling() throws Exception {
        StoresFragment stores = TestSupport.show(main, StoresFragment.newInstance());
        TabLayout tabs = stores.requireView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Products", "Wallet", "Premium", "Tips"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        StoreFragment products = openTab(0);
        assertEquals(2, products.recyclerView.getAdapter().getItemCount());
        View first = TestSupport.row(products.recyclerView, 0);
        assertEquals("Game key A", TestSupport.text(first, R.id.title));
        assertEquals("500", TestSupport.text(first, R.id.gg));
        assertEquals("₺10,00", TestSupport.text(first, R.id.normal_price));
        assertEquals(View.VISIBLE, first.findViewById(R.id.buy_cash).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.or_1).getVisibility());
        // Without a reduction the normal price must not carry the strike-through paint flag.
        assertEquals("no reduction: the price is not struck through", 0,
                ((TextView) first.findViewById(R.id.normal_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        StoreFragment wallet = openTab(1);
        // Wallet cards are laid out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) wallet.recyclerView.getLayoutManager()).getSpanCount());
        View card = TestSupport.row(wallet.recyclerView, 0);
        assertEquals("Wallet card 10", TestSupport.text(card, R.id.title));
        assertEquals(View.GONE, card.findViewById(R.id.buy_cash).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.buy_gg).getVisibility());
    }

    @Test
    public void buyingWithGoldConfirmsThenTheBackendTakesTheGold() throws Exception {
        StoreFragment wallet = openTab(1);
        TestSupport.row(wallet.recyclerView, 0).findViewById(R.id.buy_gg).performClick();
        assertEquals(main.getString(R.string.insufficient_gold), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, wallet.getChildFragmentManager().getFragments().size());

        setGold(2500);
        TestSupport.row(wallet.recyclerView, 0).findViewById(R.id.buy_gg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InfoFragment confirm = (InfoFragment) wallet.getChildFragmentManager().findFragmentByTag("InfoFragment");
        assertEquals("Wallet card 10", TestSupport.text(confirm.requireView(), R.id.title));
        assertEquals("2000 GP", TestSupport.text(confirm.requireView(), R.id.okay));
        // Clearing the local gold after the dialog opened makes the confirmed purchase fail its
        // check, and the loading dialog must still close.
        AppHelper.getUser().setGold(0);
        confirm.requireView().findViewById(R.id.okay).performClick();
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());

        setGold(2500);
        TestSupport.row(wallet.recyclerView, 0).findViewById(R.id.buy_gg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((InfoFragment) wallet.getChildFragmentManager().findFragmentByTag("InfoFragment")).requireView().findViewById(R.id.okay).performClick();
        TestSupport.waitFor(() -> TestSupport.current(main) instanceof UserMessagesFragment);
        // A real purchase takes 2000 from 2500, leaving 500 on both sides, lowers product 5's
        // normal stock to 2, and ends on the messages screen.
        assertEquals(500, backend.user(AppHelper.getUser().getId()).get("gold").getAsInt());
        assertEquals(500, main.getHelper().getTotalGold());
        assertEquals(2, backend.product(5).get("normal_stock").getAsInt());
    }

    @Test
    public void stockAlerts() throws Exception {
        // Gold is high enough that only the stock value decides which alert shows.
        setGold(10000);
        // A normal_stock of -1 gives stok_alert_1 and -3 gives stok_alert_3.
        backend.product(1).addProperty("normal_stock", -1);
        backend.product(2).addProperty("normal_stock", -3);
        StoreFragment products = openTab(0);
        TestSupport.row(products.recyclerView, 0).findViewById(R.id.buy_gg).performClick();
        assertEquals(main.getString(R.string.stok_alert_1), ShadowToast.getTextOfLatestToast());
        TestSupport.row(products.recyclerView, 1).findViewById(R.id.buy_gg).performClick();
        assertEquals(main.getString(R.string.stok_alert_3), ShadowToast.getTextOfLatestToast());

        // At -2 the toast names a 12 hour wait before the product can be bought again; the tab is
        // reopened so the row reads the new value.
        backend.product(2).addProperty("normal_stock", -2);
        products = openTab(0);
        TestSupport.row(products.recyclerView, 1).findViewById(R.id.buy_gg).performClick();
        assertEquals("You can buy this product again in 12 hours.", ShadowToast.getTextOfLatestToast());

        StoreFragment wallet = openTab(1);
        // The second wallet card has no stock, so its click gives stok_alert and opens no
        // confirmation.
        TestSupport.row(wallet.recyclerView, 1).findViewById(R.id.buy_gg).performClick();
        assertEquals(main.getString(R.string.stok_alert), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, wallet.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void buyingWithCashRunsTheBillingFlowUnpaid() throws Exception {
        StoreFragment products = openTab(0);
        TestSupport.row(products.recyclerView, 1).findViewById(R.id.buy_cash).performClick();
        assertEquals("no cash stock", main.getString(R.string.stok_alert), ShadowToast.getTextOfLatestToast());

        TestSupport.row(products.recyclerView, 0).findViewById(R.id.buy_cash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = TestSupport.current(main);
        assertTrue(shown instanceof StoresFragment);
        // After the unpaid flow gold stays at 1000, product 1 keeps a cash_stock of 5, and the
        // store screen remains shown with its pager visible.
        assertEquals(1000, backend.user(AppHelper.getUser().getId()).get("gold").getAsInt());
        assertEquals(5, backend.product(1).get("cash_stock").getAsInt());
        assertEquals(View.VISIBLE, shown.requireView().findViewById(R.id.view_pager).getVisibility());
    }
}

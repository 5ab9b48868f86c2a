/*
 * Robolectric tests that drive the app's secondary screens against an in-process backend and check
 * both the rendered rows and the backend records they change. Each test starts from a fresh
 * backend and a signed-in main activity made in setUp, shows a fragment through TestSupport, waits
 * for asynchronous loads to settle, then clicks views and compares toasts, clipboard text, started
 * intents and backend fields. Gold values are checked on both sides, the backend user record and
 * the activity's helper total, because a purchase or collection has to update both. Backend
 * internals are reached by reflection where a test needs to force a state.
 */
package com.lorsaren.codebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.fragments.LastBuyFragment;
import app.fragments.MachinesFragment;
import app.fragments.ProfileFragment;
import app.fragments.QuestFragment;
import app.fragments.ReferenceFragment;
import app.fragments.RewardAdFragment;
import app.fragments.StoresFragment;
import app.fragments.TopListFragment;
import app.fragments.UserMessagesFragment;
import app.helper.AppHelper;
import app.helper.ProductHelper;
import com.lorsaren.codebox.models.Product;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Backend rebuilt for every test; its user records are read to confirm what the client sent.
     */
    private BackendServer backend;
    /**
     * Activity signed in with the default test account, used as host for every fragment shown.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
        main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
    }

    /**
     * Looks the current user up by id on every call rather than caching it, so each wait sees the
     * latest backend value.
     */
    private JsonObject me() {
        return backend.user(AppHelper.getUser().getId());
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Polls until the adapter reports exactly count rows, because lists fill asynchronously after
     * the fragment is shown.
     */
    private void waitForRows(RecyclerView list, int count) throws InterruptedException {
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /**
     * Reads the primary clip as text, so the copy buttons can be checked against the view they
     * copied from.
     */
    private String clipboard() {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void machinesBuyCountDownAndCollect() throws Exception {
        View root = TestSupport.show(main, MachinesFragment.newInstance()).requireView();
        RecyclerView machines = list(root, R.id.list);
        waitForRows(machines, 2);
        assertEquals("Free", TestSupport.text(TestSupport.row(machines, 0), R.id.collect_text));
        View big = TestSupport.row(machines, 1);
        assertEquals("Big machine", TestSupport.text(big, R.id.title));
        assertEquals("500 Tips", TestSupport.text(big, R.id.collect_text));
        assertEquals("Monthly: 1,500 GP", TestSupport.text(big, R.id.machine_monthly));

        big.findViewById(R.id.collect).performClick();
        // Clicking collect on the unowned big machine must raise gold to 500 in both the backend
        // and the client total before the list is checked again.
        TestSupport.waitFor(() -> me().get("gold").getAsInt() == 500 && main.getHelper().getTotalGold() == 500);
        waitForRows(machines, 2);
        // Idling two seconds lets the countdown tick, so the owned machine's timer reads just
        // under twelve hours, for example 11:59:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View owned = TestSupport.row(machines, 0);
        assertEquals("Big machine", TestSupport.text(owned, R.id.title));
        assertEquals(View.GONE, owned.findViewById(R.id.collect).getVisibility());
        assertTrue(TestSupport.text(owned, R.id.time).matches("11:59:5\\d"));

        // Zeroing next_time in the backend makes the owned machine due, so a freshly shown
        // fragment offers Collect instead of a timer.
        List<JsonObject> userMachines = ReflectionHelpers.getField(backend, "userMachines");
        userMachines.get(0).addProperty("next_time", 0);
        root = TestSupport.show(main, MachinesFragment.newInstance()).requireView();
        RecyclerView again = list(root, R.id.list);
        waitForRows(again, 2);
        View ready = TestSupport.row(again, 0);
        assertEquals("Collect", TestSupport.text(ready, R.id.collect_text));
        ready.findViewById(R.id.collect).performClick();
        // Collecting adds 50 gold: 500 before, 550 after.
        TestSupport.waitFor(() -> me().get("gold").getAsInt() == 550 && main.getHelper().getTotalGold() == 550);
    }

    @Test
    public void referencesLinkCopyRewardCountAndAddReference() throws Exception {
        String myId = AppHelper.getUser().getId();
        View root = TestSupport.show(main, new ReferenceFragment()).requireView();
        String link = TestSupport.text(root, R.id.ref_link);
        // The share link carries the current user's id as its referrer parameter.
        assertTrue(link.endsWith("&referrer=" + myId));
        assertEquals("Earn 50 GP for each friend who joins with your link", TestSupport.text(root, R.id.ref_sub_tittle));
        TestSupport.waitFor(() -> TestSupport.text(root, R.id.ref_user_count).equals("References: 0"));
        root.findViewById(R.id.ref_link_copy).performClick();
        assertEquals(link, clipboard());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // Resets client state but keeps the backend, so a second account can sign up while the
        // first user's record stays readable.
        TestSupport.freshStateKeepingBackend();
        InstallReferrerClient.setReferrer("abc");
        MainActivity other = TestSupport.launchMain(TestSupport.account("bob@sample-host.example"), null);
        // Nothing completes here to wait for, so idling one second gives a wrongly sent referrer
        // time to show up in ref_count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a referrer that is no number is not sent", 0, backend.user(myId).get("ref_count").getAsInt());

        TestSupport.freshStateKeepingBackend();
        InstallReferrerClient.setReferrer(myId);
        other = TestSupport.launchMain(TestSupport.account("cem@sample-host.example"), null);
        TestSupport.waitFor(() -> backend.user(myId).get("ref_count").getAsInt() == 1);
        // The referring user starts with 1000 gold and gets the 50 GP reward once: 1000 + 50 =
        // 1050.
        assertEquals(1050, backend.user(myId).get("gold").getAsInt());
        // The new user's record stores the referrer's id as reference_id.
        assertEquals(myId, backend.user(AppHelper.getUser().getId()).get("reference_id").getAsString());
        View theirs = TestSupport.show(other, new ReferenceFragment()).requireView();
        // The referred user has no references of their own, even though their sign-up credited
        // someone else.
        TestSupport.waitFor(() -> TestSupport.text(theirs, R.id.ref_user_count).equals("References: 0"));
    }

    @Test
    public void topListsOfGoldAndReferrals() throws Exception {
        // A second registered user with 9000 gold must rank above the current user, giving two
        // rows.
        backend.register("Rich", "rich@sample-host.example", null).addProperty("gold", 9000);
        TopListFragment gold = TopListFragment.newInstance();
        gold.getArguments().putString("key", "0");
        View root = TestSupport.show(main, gold).requireView();
        ListView rows = root.findViewById(R.id.topListview);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View top = rows.getAdapter().getView(0, null, rows);
        assertEquals("Rich", TestSupport.text(top, R.id.name));
        assertEquals("9000", TestSupport.text(top, R.id.value));

        // With three references the current user takes the top of the referral list, and the
        // header switches to References.
        me().addProperty("ref_count", 3);
        TopListFragment refs = TopListFragment.newInstance();
        refs.getArguments().putString("key", "1");
        View refRoot = TestSupport.show(main, refs).requireView();
        ListView refRows = refRoot.findViewById(R.id.topListview);
        TestSupport.waitFor(() -> refRows.getAdapter() != null && refRows.getAdapter().getCount() == 2);
        assertEquals("References", TestSupport.text(refRoot, R.id.gp_or_ref));
        assertEquals("Ada", TestSupport.text(refRows.getAdapter().getView(0, null, refRows), R.id.name));
        assertEquals("3", TestSupport.text(refRows.getAdapter().getView(0, null, refRows), R.id.value));
    }

    @Test
    public void purchaseHistoryAndMessagesAfterAGoldPurchase() throws Exception {
        Product card = AppHelper.getGson().fromJson(backend.product(5).toString(), Product.class);
        // 5000 gold is enough for the wallet card, so buyWithGold reaches its callback and sets
        // the done flag.
        me().addProperty("gold", 5000);
        final boolean[] done = {false};
        ProductHelper.buyWithGold(card, () -> done[0] = true);
        TestSupport.waitFor(() -> done[0]);

        View history = TestSupport.show(main, LastBuyFragment.newInstance()).requireView();
        RecyclerView rows = list(history, R.id.last_buy_lsit);
        waitForRows(rows, 1);
        View row = TestSupport.row(rows, 0);
        assertEquals("Ada", TestSupport.text(row, R.id.lastbuy_name));
        assertEquals("Wallet card 10", TestSupport.text(row, R.id.lastbuy_item));
        assertEquals("GP", TestSupport.text(row, R.id.lastbuy_type));
        // Gold purchases are marked with the GP type and the mor background color.
        assertEquals(main.getColor(R.color.mor),
                ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.lastbuy_linear).getBackground()).getColor());

        View messages = TestSupport.show(main, UserMessagesFragment.newInstance()).requireView();
        RecyclerView messageRows = list(messages, R.id.list);
        waitForRows(messageRows, 1);
        View message = TestSupport.row(messageRows, 0);
        assertEquals("Wallet card 10", TestSupport.text(message, R.id.title));
        // The message is from the real clock, in another year than the test's device clock: date and year show.
        assertTrue(TestSupport.text(message, R.id.time).matches("[A-Z][a-z]+ \\d{1,2}, \\d{4}"));
        // The message carries a code, so its copy button shows and copies the message text itself.
        assertEquals(View.VISIBLE, message.findViewById(R.id.copy).getVisibility());
        message.findViewById(R.id.copy).performClick();
        assertEquals(TestSupport.text(message, R.id.message), clipboard());
        assertTrue(clipboard().startsWith("CODE-5-"));
    }

    @Test
    public void profileExtrasCollectAndBuy() throws Exception {
        JsonArray extras = new JsonArray();
        extras.add("extra_wheel");
        // Giving the user extra_wheel makes it the owned row, which is listed first.
        me().add("extras", extras);
        JsonObject data = ReflectionHelpers.getField(backend, "data");
        // Dropping the product field from the first extra in the backend data means the buy click
        // later has nothing to purchase.
        data.getAsJsonArray("extras").get(0).getAsJsonObject().remove("product");
        View root = TestSupport.show(main, ProfileFragment.newInstance()).requireView();
        assertEquals("Ada", TestSupport.text(root, R.id.profile_fullname));
        RecyclerView rows = list(root, R.id.comp_list);
        waitForRows(rows, 2);
        TestSupport.waitFor(() -> root.findViewById(R.id.collect).getVisibility() == View.VISIBLE);
        assertEquals("40 GP ready", TestSupport.text(TestSupport.row(rows, 0), R.id.profile_comp_total_value));
        View notOwned = TestSupport.row(rows, 1);
        assertEquals(View.VISIBLE, notOwned.findViewById(R.id.buy).getVisibility());

        root.findViewById(R.id.collect).performClick();
        // Collecting moves the waiting 40 GP into the total: 1000 + 40 = 1040.
        TestSupport.waitFor(() -> main.getHelper().getTotalGold() == 1040);
        RecyclerView reloaded = list(root, R.id.comp_list);
        waitForRows(reloaded, 2);
        // The list is looked up again on each poll because collecting reloads it, and the owned
        // row must then show 0 GP ready.
        TestSupport.waitFor(() -> TestSupport.text(TestSupport.row(list(root, R.id.comp_list), 0), R.id.profile_comp_total_value)
                .equals("0 GP ready"));

        TestSupport.row(list(root, R.id.comp_list), 1).findViewById(R.id.buy).performClick();
        // The buy click on the extra that is not owned must leave the backend gold at 1040.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1040, me().get("gold").getAsInt());
    }

    @Test
    public void questCardsReachTheirServicesAndTheReferrerRules() throws Exception {
        View root = TestSupport.show(main, QuestFragment.newInstance()).requireView();
        root.findViewById(R.id.bitlabs).performClick();
        assertEquals("Offerwall: no offers for " + AppHelper.getUser().getId(), ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.pollfish).performClick();
        assertEquals("Pollfish: no survey for " + AppHelper.getUser().getId(), ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.ayetstudios_view).performClick();
        assertEquals("ayeT offerwall: no offers (offers)", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.offertoro_view).performClick();
        assertEquals("OfferToro: no offers", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.discord_).performClick();
        assertEquals(main.getString(R.string.discord_url), shadowOf(main).getNextStartedActivity().getDataString());
        root.findViewById(R.id.offer_insta).performClick();
        assertEquals(main.getString(R.string.instagram_url), shadowOf(main).getNextStartedActivity().getDataString());
        root.findViewById(R.id.quest_comp).performClick();
        assertTrue(TestSupport.current(main) instanceof StoresFragment);

        // getQueryParam URL-decodes the value, and returns an empty string for a missing key, a
        // malformed pair before it, or null input.
        assertEquals("paid ads", QuestFragment.getQueryParam("utm_source=x&utm_medium=paid%20ads", "utm_medium"));
        assertEquals("", QuestFragment.getQueryParam("utm_source=x", "utm_medium"));
        assertEquals("", QuestFragment.getQueryParam("broken&utm_medium=y", "utm_medium"));
        assertEquals("", QuestFragment.getQueryParam(null, "utm_medium"));
        // Build fields are overwritten so getDeviceName can be checked: each word's first letter
        // is capitalised, and for a word starting with a digit the next letter is.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "acme");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "X1");
        assertEquals("Acme X1", QuestFragment.getDeviceName());
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "acme 1plus x");
        assertEquals("Acme 1Plus X", QuestFragment.getDeviceName());
    }

    @Test
    public void theRewardAdDialogLeadsToTheStore() throws Exception {
        // Asking for 21 tips the user lacks must queue the reward ad dialog under the
        // RightFragment tag as a side effect.
        assertTrue(!main.getHelper().hasEnoughTips(21));
        shadowOf(Looper.getMainLooper()).idle();
        RewardAdFragment dialog = (RewardAdFragment) main.getSupportFragmentManager().findFragmentByTag("RightFragment");
        assertEquals("Watch an ad and earn 5 tips", TestSupport.text(dialog.requireView(), R.id.title));
        // Its buy button dismisses the dialog and opens the stores screen.
        dialog.requireView().findViewById(R.id.buy_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RightFragment"));
        assertTrue(TestSupport.current(main) instanceof StoresFragment);
    }
}

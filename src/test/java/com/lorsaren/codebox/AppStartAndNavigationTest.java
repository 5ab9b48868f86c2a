/*
 * Tests how the app starts and how the user moves around it under Robolectric, each test starting
 * from a fresh backend. The sign-in screen is checked for a returning account, the terms box,
 * cancelled and offline results, and a privacy link that follows the locale. The main activity is
 * checked after sign-in: toolbar totals, topic subscription, drawer header, a forced update and
 * push actions. The drawer and the home tiles are checked for the fragment each one opens, and the
 * wallet helper for its totals and shortfalls. Screens are told apart by the class of the current
 * fragment, and connectivity is switched through shadowed network info.
 */
package com.lorsaren.codebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.fragments.LastBuyFragment;
import app.fragments.MachinesFragment;
import app.fragments.MainFragment;
import app.fragments.ReferenceFragment;
import app.fragments.RewardAdFragment;
import app.fragments.StoresFragment;
import app.fragments.TopListFragment;
import app.fragments.UserMessagesFragment;
import app.fragments.WheelFragment;
import app.helper.AppHelper;
import app.server.GoldHelper;
import app.server.WebUrls;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartAndNavigationTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
    }

    /**
     * Marks every known network as connected or disconnected, which is how the offline branch of
     * sign-in is reached; the state lasts until set again, so a test that turns it off turns it
     * back on.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void aReturningAccountGoesStraightToMainActivity() {
        TestSupport.signIn(TestSupport.account(TestSupport.EMAIL));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Intent next;
        // Skips intents without a component until the first explicit one, or until none is left.
        do {
            next = shadowOf(register).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen finishes itself once it hands off to main.
        assertTrue(register.isFinishing());
    }

    @Test
    public void signInNeedsTheTermsBoxAndTheNetwork() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The permission request is the first started activity, so reading it here leaves the
        // sign-in requests for the checks below.
        assertEquals("the APN permission is asked for first", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(register).getNextStartedActivityForResult().intent.getAction());
        View signIn = register.findViewById(R.id.sign_in_button);

        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(false);
        // With the terms box unchecked, a click only shows the consent toast and starts nothing.
        signIn.performClick();
        assertEquals(register.getString(R.string.gizlilik_onay), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivityForResult());

        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        signIn.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        // Request code 101 marks the sign-in request, and every result below is delivered for this
        // same intent.
        assertEquals(101, request.requestCode);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.getAction());
        shadowOf(register).getNextStartedActivity();

        // Drains the other started activities, so the later null checks see only what the results
        // start.
        while (shadowOf(register).getNextStartedActivity() != null) {
            // what was started so far
        }
        // A cancelled result starts nothing.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled picker leaves the user here", shadowOf(register).getNextStartedActivity());
        setOnline(false);
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, TestSupport.account(TestSupport.EMAIL));
        // With the network off, an OK result carrying an account shows the offline toast and still
        // starts nothing.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("İnternet"));
        assertNull(shadowOf(register).getNextStartedActivity());

        setOnline(true);
        // Back online, the same result starts main with the account in the google_account extra,
        // and the sign-in screen finishes.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent main = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TestSupport.EMAIL, ((com.google.android.gms.auth.api.signin.GoogleSignInAccount)
                main.getParcelableExtra("google_account")).getEmail());
        assertTrue(register.isFinishing());
    }

    @Test
    public void privacyLinkFollowsTheLanguage() {
        Locale before = Locale.getDefault();
        try {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            // The locale is changed after the activity is built, so it is read at click time:
            // Azerbaijani gets the Turkish policy link and German the English one.
            Locale.setDefault(new Locale("az", "AZ"));
            register.findViewById(R.id.privacy_details).performClick();
            assertEquals(WebUrls.policyTrUrl, shadowOf(register).getNextStartedActivity().getDataString());
            Locale.setDefault(Locale.GERMANY);
            register.findViewById(R.id.privacy_details).performClick();
            assertEquals(WebUrls.policyEnUrl, shadowOf(register).getNextStartedActivity().getDataString());
        } finally {
            // The default locale is JVM-wide, so it is restored for later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void mainActivityRegistersAndFillsTheDrawerHeader() throws Exception {
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        // A fresh user shows 1000 gold and 20 tips in the toolbar, and the device is subscribed to
        // the English topic.
        assertEquals("1000", ((TextView) main.findViewById(R.id.toolbar_gold)).getText().toString());
        assertEquals("20", ((TextView) main.findViewById(R.id.toolbar_tip)).getText().toString());
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("topic_en"));
        assertEquals(TestSupport.EMAIL, AppHelper.loadUser(main).getEmail());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ada", ((TextView) header.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(TestSupport.EMAIL, ((TextView) header.findViewById(R.id.profile_email)).getText().toString());
        // The header's profile entry opens the profile fragment.
        header.findViewById(R.id.nav_profile).performClick();
        assertTrue(TestSupport.current(main) instanceof app.fragments.ProfileFragment);
    }

    @Test
    public void aNewerVersionOpensTheUpdateAddressAndFinishes() throws Exception {
        // A version_code of 2 in the config makes main open the update address, show the update
        // toast and finish.
        backend.config().addProperty("version_code", 2);
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        assertTrue(main.isFinishing());
        assertEquals("https://api.sample-host.example/app", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(main.getString(R.string.update_the_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessagePushOpensTheMessagesScreen() throws Exception {
        // The second argument is a push payload; go_user_message opens the messages screen, while
        // go_store leaves the home fragment showing.
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), "{\"action\":\"go_user_message\"}");
        assertTrue(TestSupport.current(main) instanceof UserMessagesFragment);
        MainActivity other = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), "{\"action\":\"go_store\"}");
        assertTrue(TestSupport.current(other) instanceof MainFragment);
    }

    @Test
    public void everyDrawerItemOpensItsScreenAndBackClosesTheDrawer() throws Exception {
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // A linked map keeps the items in a fixed order; two pairs of items open the same fragment
        // class.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.anasayfa, MainFragment.class);
        screens.put(R.id.referans, ReferenceFragment.class);
        screens.put(R.id.carkifelek_menu, WheelFragment.class);
        screens.put(R.id.machine_menu, MachinesFragment.class);
        screens.put(R.id.subscribe, StoresFragment.class);
        screens.put(R.id.magaza_frag, StoresFragment.class);
        screens.put(R.id.top_list, TopListFragment.class);
        screens.put(R.id.ref_list, TopListFragment.class);
        screens.put(R.id.purchase_history, LastBuyFragment.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            assertTrue(main.onNavigationItemSelected(nav.getMenu().findItem(screen.getKey())));
            Fragment shown = TestSupport.current(main);
            assertEquals(screen.getValue(), shown.getClass());
        }
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.ref_list));
        // The referral list item passes key "1" in its arguments, which sets it apart from the top
        // list, since both use the same class.
        assertEquals("1", TestSupport.current(main).getArguments().getString("key"));

        // Rate opens the store page for the app's package, and the two social items open URLs
        // taken from string resources.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate));
        assertEquals("market://details?id=com.lorsaren.codebox", shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.discord));
        assertEquals(main.getString(R.string.discord_url), shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.insta_p));
        assertEquals(main.getString(R.string.instagram_url), shadowOf(main).getNextStartedActivity().getDataString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back while the drawer is open closes the drawer instead of leaving the activity.
        main.onBackPressed();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800,
                android.graphics.Bitmap.Config.ARGB_8888));
        // The drawer closes by animation, so frames are drawn in 20 ms steps, at most 40 of them,
        // until it reports closed.
        for (int frame = 0; frame < 40 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeTilesFollowTheConfigAndTheAdminTileOnlyAdmins() throws Exception {
        // Turning btn_wheel off in the config hides the wheel tile; the admin tile stays hidden
        // for a regular account.
        backend.config().addProperty("btn_wheel", false);
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        View home = TestSupport.show(main, new MainFragment()).requireView();
        assertEquals(View.GONE, home.findViewById(R.id.btn_carkifelek).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_store).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_admin).getVisibility());

        int[] tiles = {R.id.btn_store, R.id.btn_gg_machine, R.id.btn_offerwall2, R.id.quest_, R.id.btn_ref, R.id.btn_messages};
        // Two different tiles both open the quest fragment.
        Class<?>[] opens = {StoresFragment.class, MachinesFragment.class, app.fragments.QuestFragment.class,
                app.fragments.QuestFragment.class, ReferenceFragment.class, UserMessagesFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each click replaces the home fragment, so a fresh one is shown before every click.
            View fresh = TestSupport.show(main, new MainFragment()).requireView();
            fresh.findViewById(tiles[i]).performClick();
            assertEquals(opens[i], TestSupport.current(main).getClass());
        }
        int[] bottom = {R.id.bottom_premium, R.id.bottom_ref, R.id.bottom_msg};
        Class<?>[] bottomOpens = {StoresFragment.class, ReferenceFragment.class, UserMessagesFragment.class};
        for (int i = 0; i < bottom.length; i++) {
            View fresh = TestSupport.show(main, new MainFragment()).requireView();
            ((com.google.android.material.bottomnavigation.BottomNavigationView) fresh.findViewById(R.id.bottom_navigation))
                    .setSelectedItemId(bottom[i]);
            assertEquals(bottomOpens[i], TestSupport.current(main).getClass());
        }
        View fresh = TestSupport.show(main, new MainFragment()).requireView();
        fresh.findViewById(R.id.pollfish_).performClick();

        // The backend is reset before main is launched with the admin account, whose home shows
        // the admin tile.
        TestSupport.freshState();
        MainActivity admin = TestSupport.launchMain(TestSupport.account(TestSupport.ADMIN_EMAIL), null);
        View adminHome = TestSupport.show(admin, new MainFragment()).requireView();
        assertEquals(View.VISIBLE, adminHome.findViewById(R.id.btn_admin).getVisibility());
        adminHome.findViewById(R.id.btn_admin).performClick();
        assertTrue(TestSupport.current(admin) instanceof app.fragments.AdminContainerFragment);
    }

    @Test
    public void walletTotalsAndShortfalls() throws Exception {
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        GoldHelper wallet = main.getHelper();
        // A fresh user starts at 1000 gold and 20 tips; addTip(-3) returns the new total, 17.
        assertEquals(1000, wallet.getTotalGold());
        assertEquals(20, wallet.getTotalTips());
        assertEquals(17, wallet.addTip(-3));
        assertTrue(wallet.hasEnoughGold(1000));
        // hasEnoughGold is true up to the exact total; one more returns false and shows the
        // insufficient-gold toast.
        assertFalse(wallet.hasEnoughGold(1001));
        assertEquals(main.getString(R.string.insufficient_gold), ShadowToast.getTextOfLatestToast());
        assertTrue(wallet.hasEnoughTips(17));
        // A tip shortfall instead opens the reward-ad fragment under the RightFragment tag, with a
        // dialog, once the posted work has run.
        assertFalse(wallet.hasEnoughTips(18));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("RightFragment") instanceof RewardAdFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Slot tips count in the total, and are not folded into the user's own tips.
        new app.helper.ActionLimiter(main).putInt("slot_right", 5);
        // With 5 tips stored under slot_right, addTip(-2) returns 20: the user's own 17 less 2 is
        // 15, plus the 5 slot tips, while the user keeps 15.
        assertEquals(20, wallet.addTip(-2));
        assertEquals(15, AppHelper.getUser().getTip());
    }
}

/*
 * Gives the Robolectric tests one shared toolkit. The two fresh-state methods clear the app's
 * static singletons and caches, mostly through reflection, so that each test starts as a new
 * process would. The sign-in and launch helpers then carry an account into MainActivity and block
 * until it has a user, its helper and the reward config. Every helper that reads views first
 * drains the main looper, because the app posts its callbacks there. waitFor repeats that draining
 * with short real sleeps, so that work finishing on other threads can land. A fresh-state method
 * must run before any launch, because launching reads the static state it clears.
 */
package com.lorsaren.codebox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lorsaren.codebox.billing.BillingDataSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.helper.AppHelper;
import app.helper.ProductHelper;
import app.request.MemoryCache;
import app.socket2.SocketManager;
import standin.BackendServer;
import standin.Servers;

/** Test helpers: a clean app state, the stand-in servers, and waiting for the main looper. */
public final class TestSupport {
    /**
     * These are shared so that tests sign in with the same identity; account() takes one of these
     * values.
     */
    public static final String EMAIL = "ada@sample-host.example";
    public static final String ADMIN_EMAIL = "admin@sample-host.example";

    /** Resets the app's process-wide state and the backend, and starts the stand-in servers. */
    public static BackendServer freshState() throws Exception {
        BackendServer backend = freshStateKeepingBackend();
        backend.reset();
        return backend;
    }

    /** Resets the app's process-wide state, as a second device would start, with the backend as it is. */
    public static BackendServer freshStateKeepingBackend() throws Exception {
        // Private statics are cleared by reflection, so each name must match its declaration
        // exactly; otherwise getDeclaredField throws NoSuchFieldException and the test fails
        // during setup.
        setStatic(AppHelper.class, "user", null);
        setStatic(AppHelper.class, "mainActivity", null);
        AppHelper.reward = null;
        AppHelper.topList = null;
        AppHelper.referralTopList = null;
        ProductHelper.reset();
        setStatic(BillingDataSource.class, "instance", null);
        // The earlier socket is disconnected before its singleton is dropped, so a connection from
        // a previous test is closed and not merely forgotten.
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().disconnect();
        }
        setStatic(SocketManager.class, "instance", null);
        setStatic(GoogleSignIn.class, "lastAccount", null);
        setStatic(MainActivity.class, "referenceCode", null);
        MemoryCache.clearAll();
        // Called with no arguments, this empties the store's product details, so billing queries
        // find nothing until a test sets some.
        BillingClient.setProductDetails();
        InstallReferrerClient.setReferrer(null);
        // This is called so that the game server is running before the backend is fetched; the
        // instance it returns is not needed here.
        Servers.game();
        return Servers.backend();
    }

    public static GoogleSignInAccount account(String email) {
        // The display name and photo URI are fixed; only the email differs between accounts.
        return new GoogleSignInAccount("Ada", email, Uri.parse("http://127.0.0.1:18080/imgs/ada.png"));
    }

    /** Signs in through the sign-in stand-in, as its result intent would. */
    public static void signIn(GoogleSignInAccount account) {
        // The returned value is ignored. The call is made for its effect on GoogleSignIn, whose
        // lastAccount field the fresh-state methods clear.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
    }

    /** MainActivity as RegisterActivity opens it for the account, once the user is registered and the config loaded. */
    public static MainActivity launchMain(GoogleSignInAccount account, String pushData) throws InterruptedException {
        return launchMainController(account, pushData).get();
    }

    /** The same, with the controller that drives its lifecycle. */
    public static ActivityController<MainActivity> launchMainController(GoogleSignInAccount account, String pushData) throws InterruptedException {
        // Signing in happens before the activity is built, so its startup already finds the
        // account signed in.
        signIn(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("google_account", account);
        // push_data is added only when given, so a null pushData launches a plain start and not
        // one with an empty extra.
        if (pushData != null) {
            intent.putExtra("push_data", pushData);
        }
        // setup() takes the activity through create, start, resume and visible in a single call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // The wait also ends when the activity is finishing, so a launch that leaves for another
        // screen does not stall for the full ten seconds. Callers that need a running activity
        // must check isFinishing themselves.
        waitFor(() -> main.isFinishing() || (AppHelper.getUser() != null && main.getHelper() != null && AppHelper.reward != null));
        return controller;
    }

    /** Shows the fragment on the main activity and returns it once its view exists. */
    public static <T extends Fragment> T show(MainActivity main, T fragment) {
        main.showFragment(fragment);
        // Idling runs the pending fragment transaction, so requireView() works on the fragment
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The fragment in the main activity's content frame. */
    public static Fragment current(MainActivity main) {
        // Idling first lets any queued transaction replace the fragment before the lookup; an
        // empty frame gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The row view at position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The list has no real window here, so it is measured and laid out at a fixed 1080 by 6000
        // pixels. The tall height lets many rows bind at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, and
        // this line then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a TextView. */
    public static String text(View parent, int id) {
        // This throws ClassCastException when the id is not a TextView, and NullPointerException
        // when the id is absent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time. Each pass drains the looper, checks
        // the condition, then sleeps 20 ms so background threads can post their results, which
        // gives about 500 passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * This works only for non-final static fields, since set with a null target throws
     * NullPointerException for an instance field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

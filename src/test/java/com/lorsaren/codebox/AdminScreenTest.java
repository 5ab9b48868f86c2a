/*
 * Exercises the admin screens under Robolectric, with a fresh backend for each test. A regular
 * account that opens the admin fragment ends up on the home fragment. An admin account finds users
 * by id or by name and sees their gold and the source rows for the checked source. The admin then
 * sends gold, grants a custom amount through a dialog and bans a user with a reason. Finally the
 * admin opens the action log, whose newest row is the ban and opens a dialog with its reason.
 * Dialogs are answered by filling the EditTexts under the latest dialog's window in tree order and
 * pressing its positive button.
 */
package com.lorsaren.codebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.fragments.AdminContainerFragment;
import app.fragments.AdminFragment;
import app.fragments.MainFragment;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdminScreenTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
    }

    /**
     * Depth-first walk that gathers EditTexts in layout order, the order answer fills them in;
     * leaf views that are not EditTexts are skipped.
     */
    private static List<EditText> fields(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Fills the open dialog's fields and presses its positive button. */
    private static void answer(String... values) {
        // Idling the main looper first lets a dialog posted by the last click show before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> inputs = fields(dialog.getWindow().getDecorView(), new ArrayList<>());
        // values[i] goes to the i-th field found, so there must be at least as many fields as
        // values.
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the work the positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void othersAreSentHome() throws Exception {
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        TestSupport.show(main, new AdminFragment());
        // The regular account is sent away, so the current fragment is the home fragment and not
        // the admin one.
        assertTrue(TestSupport.current(main) instanceof MainFragment);
    }

    @Test
    public void adminsFindUsersActOnThemAndReadTheLog() throws Exception {
        // register returns a JSON object whose id is the new user's id, used below both as search
        // text and to read the user back from the backend.
        String bob = backend.register("Bob & Şahin", "bob@sample-host.example", null).get("id").getAsString();
        String cy = backend.register("Cy", "cy@sample-host.example", null).get("id").getAsString();
        MainActivity main = TestSupport.launchMain(TestSupport.account(TestSupport.ADMIN_EMAIL), null);
        TestSupport.show(main, AdminContainerFragment.newInstance());
        View admin = main.getSupportFragmentManager().findFragmentById(R.id.content_frame_admin).requireView();
        RecyclerView sources = admin.findViewById(R.id.admin_list);
        // A source picked before any user is found loads an empty list.
        ((RadioButton) admin.findViewById(R.id.pollfish)).setChecked(true);
        // A one-element array lets the anonymous observer set a flag that the lambda below reads,
        // since captured locals must be effectively final.
        boolean[] answered = {false};
        sources.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        TestSupport.waitFor(() -> answered[0]);

        ((TextView) admin.findViewById(R.id.admin_edt_text)).setText(bob);
        // The first searches use the id as text; the card then shows the user's name and the 1000
        // gold a new user starts with.
        admin.findViewById(R.id.admin_find_user).performClick();
        TestSupport.waitFor(() -> admin.findViewById(R.id.card_admin).getVisibility() == View.VISIBLE);
        assertEquals("Bob & Şahin", TestSupport.text(admin, R.id.admin_userID));
        assertEquals("1000", TestSupport.text(admin, R.id.admin_userGP));
        assertEquals(View.VISIBLE, admin.findViewById(R.id.admin_islemler).getVisibility());
        // Once a user is found, the source list reloads for the checked source and holds one row
        // for that user.
        TestSupport.waitFor(() -> sources.getAdapter().getItemCount() == 1);
        assertEquals("IronSource", TestSupport.text(TestSupport.row(sources, 0), R.id.quest_gp));
        assertEquals("120", TestSupport.text(TestSupport.row(sources, 0), R.id.quest_time));
        ((RadioButton) admin.findViewById(R.id.adgate)).setChecked(true);
        TestSupport.waitFor(() -> sources.getAdapter().getItemCount() == 1
                && TestSupport.text(TestSupport.row(sources, 0), R.id.quest_gp).equals("AdGate"));

        // Sending 2500 takes the user from 1000 to 3500 gold, and the card is hidden again, so the
        // user must be found anew for the next action.
        admin.findViewById(R.id.admin_2500).performClick();
        TestSupport.waitFor(() -> "GP sent: 2500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3500, backend.user(bob).get("gold").getAsInt());
        assertEquals(View.GONE, admin.findViewById(R.id.card_admin).getVisibility());

        // Each action clears the user it acted on: the admin finds a user again, with its own sources.
        ((TextView) admin.findViewById(R.id.admin_edt_text)).setText(cy);
        admin.findViewById(R.id.admin_find_user).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("user found"));
        // The second user's row differs from the first one's, with 300 in the time column instead
        // of 120, which shows the list was reloaded for that user.
        TestSupport.waitFor(() -> sources.getAdapter().getItemCount() == 1
                && TestSupport.text(TestSupport.row(sources, 0), R.id.quest_time).equals("300"));
        admin.findViewById(R.id.admin_custom_diamond).performClick();
        // The dialog's two fields take the amount and a note; granting 30 takes the user from 20
        // tips to 50.
        answer("30", "event prize");
        TestSupport.waitFor(() -> backend.user(cy).get("tip").getAsInt() == 50);

        ((TextView) admin.findViewById(R.id.admin_edt_text)).setText("Bob & Şahin");
        ((RadioButton) admin.findViewById(R.id.admin_name)).setChecked(true);
        // With the name radio checked, the same button matches by display name, here one with an
        // ampersand and a non-ASCII letter.
        admin.findViewById(R.id.admin_find_user).performClick();
        TestSupport.waitFor(() -> admin.findViewById(R.id.card_admin).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> sources.getAdapter().getItemCount() == 1
                && TestSupport.text(TestSupport.row(sources, 0), R.id.quest_time).equals("120"));
        admin.findViewById(R.id.admin_ban).performClick();
        // The ban dialog has a single field, the reason, which is kept with the ban and shown
        // later from the log.
        answer("cheating");
        TestSupport.waitFor(() -> backend.user(bob).has("banned"));

        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom_admin)).setSelectedItemId(R.id.admin_);
        // Picking the log item swaps the fragment in the admin frame, so that frame is looked up
        // again after idling.
        shadowOf(Looper.getMainLooper()).idle();
        View log = main.getSupportFragmentManager().findFragmentById(R.id.content_frame_admin).requireView();
        RecyclerView rows = log.findViewById(R.id.list_admin);
        // Three actions were taken (gold, tips, ban), so the log has three rows, newest first.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View newest = TestSupport.row(rows, 0);
        assertEquals("user banned", TestSupport.text(newest, R.id.admin_islem));
        assertEquals(bob, TestSupport.text(newest, R.id.admin_bilgi));
        // Clicking the row's name view opens a dialog whose message is the ban reason.
        newest.findViewById(R.id.admin_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("cheating", ((TextView) reason.findViewById(android.R.id.message)).getText().toString());
    }
}

/*
 * Robolectric tests of the wheel screen cover a single spin, the 50-spin button, and the play
 * limit that sends the user to CheckWhell. Each test starts from freshState, launches MainActivity
 * for the shared account and waits for the game server connection. It then drives the wheel with
 * real clicks and compares tip and gold totals against what the game server recorded in tipSpends.
 * spin() waits in real time and then advances the looper clock, so the wheel animation and its win
 * toast can complete.
 */
package com.lorsaren.codebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.fragments.InfoFragment;
import app.fragments.StoresFragment;
import app.fragments.WheelFragment;
import app.helper.ActionLimiter;
import app.helper.AppHelper;
import standin.GameServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class WheelScreenTest {
    /**
     * These are the wheel's slot values in order. A draw must be an index below the list size, and
     * a win amount, or for 50 spins its derived base, must be one of these values.
     */
    private static final List<String> SLOTS = Arrays.asList("50", "100", "500", "200", "250", "50", "150", "250", "100", "25");
    private MainActivity main;
    private GameServer game;

    @Before
    public void setUp() throws Exception {
        // The backend is reset here, and the assertions below rely on the account starting with 20
        // tips and 1000 gold.
        TestSupport.freshState();
        game = Servers.game();
        main = TestSupport.launchMain(TestSupport.account(TestSupport.EMAIL), null);
        // Spins are reported to the game server, so the test waits for the connection before
        // opening the wheel.
        TestSupport.waitFor(() -> app.helper.GameServerHelper.isConnected());
    }

    /** Taps the button and lets the wheel stop; returns the win toast, or null when none was shown. */
    private String spin(View button) throws InterruptedException {
        // The latest toast is remembered so that a stale win from an earlier spin can be told
        // apart from a new one.
        String before = ShadowToast.getTextOfLatestToast();
        button.performClick();
        // The real sleep lets work on other threads land before the looper clock is pushed 4
        // seconds ahead to finish the wheel.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String after = ShadowToast.getTextOfLatestToast();
        // This gives null when no toast came, when the toast does not start with You won, or when
        // it equals the text shown before; an identical repeat win therefore also gives null.
        return after != null && after.startsWith("You won") && !after.equals(before) ? after : null;
    }

    @Test
    public void aSpinCostsATipAndItsWinGoesToTheGameServer() throws Exception {
        // pickSlot is private, so it is called by reflection on 500 fresh fragments to check that
        // every draw is an index into SLOTS.
        Method pickSlot = WheelFragment.class.getDeclaredMethod("pickSlot");
        pickSlot.setAccessible(true);
        for (int i = 0; i < 500; i++) {
            assertTrue("every draw is a slot of the wheel", (int) pickSlot.invoke(new WheelFragment()) < SLOTS.size());
        }
        // Opened offline, the wheel gets its slots once the connection is back and the user spins.
        AppStartAndNavigationTest.setOnline(false);
        View wheel = TestSupport.show(main, new WheelFragment()).requireView();
        AppStartAndNavigationTest.setOnline(true);
        assertEquals("Spin (1 tip)", TestSupport.text(wheel, R.id.play));
        String won = spin(wheel.findViewById(R.id.play));
        assertTrue("the spin shows its win", won != null);
        // One spin takes one tip from the starting 20.
        assertEquals(19, main.getHelper().getTotalTips());
        // All non-digits are stripped from the toast, so a toast reading You won 250 gives 250.
        String amount = won.replaceAll("\\D", "");
        assertTrue(SLOTS.contains(amount));
        // A record with zero spend and zero win is the one sent when the wheel opens, before any
        // spin.
        assertTrue("opening the wheel says hello", game.tipSpends().stream()
                .anyMatch(args -> Arrays.toString(args).equals("[0, 0, 0, 0, spin_wheel_1x_1]")));
        // The spend is reported asynchronously, so the test waits until the latest record starts
        // with -1 tip; that record's second entry must equal the amount in the toast.
        TestSupport.waitFor(() -> !game.tipSpends().isEmpty()
                && Arrays.toString(game.tipSpends().get(game.tipSpends().size() - 1)).startsWith("[-1"));
        Object[] spend = game.tipSpends().get(game.tipSpends().size() - 1);
        assertEquals("[-1, " + amount + ", 0, 0, spin_wheel_1x_1]", Arrays.toString(spend));
        // For example, a 250 win expects at least 1250 gold, starting from 1000; the test uses >=
        // because the total is read while updates may still arrive.
        int gold = 1000 + Integer.parseInt(amount);
        TestSupport.waitFor(() -> main.getHelper().getTotalGold() >= gold);
    }

    @Test
    public void fiftySpinsNeedFiftyTipsOrOfferTheStore() throws Exception {
        View wheel = TestSupport.show(main, new WheelFragment()).requireView();
        // With only 20 tips the 50x spin cannot be paid, so the click opens an InfoFragment dialog
        // as a child of the wheel fragment.
        wheel.findViewById(R.id.carkifelek_50x).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelFragment fragment = (WheelFragment) TestSupport.current(main);
        InfoFragment dialog = (InfoFragment) fragment.getChildFragmentManager().findFragmentByTag("InfoFragment");
        assertEquals(main.getString(R.string.yetersiz_diamond), TestSupport.text(dialog.requireView(), R.id.title));
        assertEquals(20, main.getHelper().getTotalTips());
        // The dialog's okay button leads to the store.
        dialog.requireView().findViewById(R.id.okay).performClick();
        assertTrue(TestSupport.current(main) instanceof StoresFragment);

        AppHelper.getUser().setTip(120);
        wheel = TestSupport.show(main, new WheelFragment()).requireView();
        String won = null;
        // The test tries up to ten times, because spin() returns null on a repeated toast. Before
        // each try, sayac is zeroed and tips are set back to 120, so every try costs exactly 50:
        // 120 - 50 = 70.
        for (int spins = 0; won == null && spins < 10; spins++) {
            new ActionLimiter(main).putInt("sayac", 0);
            AppHelper.getUser().setTip(120);
            won = spin(wheel.findViewById(R.id.carkifelek_50x));
            assertEquals(70, main.getHelper().getTotalTips());
        }
        int amount = Integer.parseInt(won.replaceAll("\\D", ""));
        // A 50x win is checked as 50 times a slot value plus 100. For example, a toast amount of
        // 12600 gives (12600 - 100) / 50 = 250, which is a slot value.
        assertTrue(SLOTS.contains(String.valueOf((amount - 100) / 50)));
        TestSupport.waitFor(() -> !game.tipSpends().isEmpty()
                && Arrays.toString(game.tipSpends().get(game.tipSpends().size() - 1)).startsWith("[-50"));
        Object[] spend = game.tipSpends().get(game.tipSpends().size() - 1);
        // The spend is recorded as -50 tips and the full amount won, tagged spin_wheel_50x_1.
        assertEquals("[-50, " + amount + ", 0, 0, spin_wheel_50x_1]", Arrays.toString(spend));
    }

    @Test
    public void pastThePlayLimitTheCheckScreenOpensAndACorrectSumResetsIt() throws Exception {
        View wheel = TestSupport.show(main, new WheelFragment()).requireView();
        // With sayac at 4 the next play is past the limit, so the click opens CheckWhell instead
        // of spinning, and no tip is spent.
        new ActionLimiter(main).putInt("sayac", 4);
        wheel.findViewById(R.id.play).performClick();
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckWhell.class.getName(), check.getComponent().getClassName());
        assertEquals(20, main.getHelper().getTotalTips());

        // The check screen is built from the captured intent, as the system would start it.
        CheckWhell screen = Robolectric.buildActivity(CheckWhell.class, check).setup().get();
        // The question text is split on spaces and its first and third words are added; for
        // example, the words 7, +, 5 give 12.
        String[] question = TestSupport.text(screen.getWindow().getDecorView(), R.id.soru_).split(" ");
        int sum = Integer.parseInt(question[0]) + Integer.parseInt(question[2]);
        TextView button = screen.findViewById(R.id.btn_check_whell);
        EditText answer = screen.findViewById(R.id.edt_cvp);
        // The first click is made with the field still empty. After that click and a wrong sum,
        // the screen is still open and sayac ends at 5.
        button.performClick();
        answer.setText(String.valueOf(sum + 1));
        button.performClick();
        assertFalse(screen.isFinishing());
        assertEquals(5, new ActionLimiter(main).getInt("sayac"));

        // The correct sum finishes the screen, zeroes sayac and starts RegisterActivity.
        answer.setText(String.valueOf(sum));
        button.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, new ActionLimiter(main).getInt("sayac"));
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

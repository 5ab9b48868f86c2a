/*
 * Robolectric tests for WrappedDialogFragment. newInstance takes a dialog and a cancel listener,
 * and showing the fragment displays that same dialog. Cancelling the dialog reaches the listener
 * exactly once, and a null dialog is refused at once with a NullPointerException.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrappedDialogFragmentTest {

    @Test
    public void showsTheGivenDialogAndForwardsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("hello").create();
        final List<DialogInterface> cancelled = new ArrayList<>();
        WrappedDialogFragment fragment = WrappedDialogFragment.newInstance(dialog, cancelled::add);
        fragment.show(activity.getFragmentManager(), "wrapped");
        // The fragment transaction and the dialog show run on the main looper, so it must be idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, fragment.getDialog());
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Cancel is also delivered through the looper, and exactly one call reaches the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.size());
    }

    @Test
    public void refusesANullDialog() {
        try {
            // The null listener is never reached because the dialog check throws first.
            WrappedDialogFragment.newInstance(null, null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Cannot display null dialog", expected.getMessage());
        }
    }
}

/*
 * Shows a caller-supplied Dialog inside a DialogFragment and forwards cancel events to an optional
 * listener. newInstance strips the dialog's own cancel and dismiss listeners before keeping it.
 * onCreateDialog returns that dialog; when none is held, it returns a blank AlertDialog built once
 * and stops the fragment from showing as a dialog.
 */
package app.parcel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class WrappedDialogFragment extends DialogFragment {

    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog defaultDialog;

    public static WrappedDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener listener) {
        WrappedDialogFragment fragment = new WrappedDialogFragment();

        // Throws before any state is set, so this path never stores a null dialog for
        // onCreateDialog.
        Preconditions.checkNotNull(dialog, "Cannot display null dialog");

        // Both listeners are cleared so the dialog holds none of its own; cancel events then reach
        // cancelListener through onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);

        fragment.dialog = dialog;

        if (listener != null) {
            fragment.cancelListener = listener;
        }

        return fragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = this.dialog;
        // The dialog field is null when the fragment was created without newInstance, for example
        // through the no-argument constructor.
        if (d == null) {
            // Turning off dialog mode keeps the placeholder from being shown, and the placeholder
            // is built only once and then reused.
            setShowsDialog(false);

            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
            }

            d = defaultDialog;
        }

        return d;
    }

    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}

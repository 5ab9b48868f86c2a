/*
 * Shows a bottom sheet dialog with a title, a message and one button, and is opened through the
 * static show method. show fills the fragment's fields before the dialog appears, and onCreateView
 * later copies those fields into the inflated layout and wires the button. Both steps use the same
 * fragment tag, and a new call first removes any sheet still registered under it.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorsaren.codebox.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class InfoFragment extends BottomSheetDialogFragment  {

    private static String TAG = "InfoFragment";
    private TextView titleText, infoText;
    private ImageView icon;
    private String title, message, okayLabel;
    private Button okayButton;
    private View.OnClickListener okayListener;

    /**
     * Builds one transaction that drops the earlier sheet under TAG and records a back stack
     * entry. It then passes the transaction to show, which adds the new sheet and commits it. The
     * texts and listener go into plain fields rather than arguments, so they must be set before
     * show queues the fragment.
     */
    public static InfoFragment show(FragmentManager fragmentManager, String title, String message, String okayLabel, View.OnClickListener listener){
        FragmentTransaction f = fragmentManager.beginTransaction();
        Fragment ex = fragmentManager.findFragmentByTag(TAG);
        if (ex != null)
            f.remove(ex);
        f.addToBackStack(null);

        InfoFragment fragment = new InfoFragment();

        fragment.title = title;
        fragment.message = message;
        fragment.okayLabel = okayLabel;

        fragment.okayListener = listener;

        fragment.show(f, TAG);


        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Applies the custom bottom sheet theme before the dialog is built. If that fails, the
            // error is printed and the default style stays.
            setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_info, container, false);

        titleText = (TextView) view.findViewById(com.pollfish.R.id.title);
        infoText = (TextView) view.findViewById(com.pollfish.R.id.info);
        okayButton = (Button) view.findViewById(R.id.okay);
        icon = (ImageView) view.findViewById(com.pollfish.R.id.icon);


        // With a listener, the button shows okayLabel and runs that listener. Without one, the
        // layout's own label stays and a tap calls dismiss(). The icon is hidden either way.
        if(this.okayListener != null){
            okayButton.setText(okayLabel);
            icon.setVisibility(View.GONE);
            okayButton.setOnClickListener(okayListener);
        }else{
            icon.setVisibility(View.GONE);
            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        titleText.setText(title);
        infoText.setText(message);

        return view;
    }


}

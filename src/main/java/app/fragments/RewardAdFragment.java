/*
 * Shows a centered dialog that offers a reward amount taken from
 * AppHelper.getReward().getAdmobReward(). The static show method removes any dialog already added
 * under the same tag, then shows a new one in that same transaction and puts the transaction on
 * the back stack. The buy button closes the dialog and opens StoresFragment with tab index 4.
 * onResume sizes the window to 80% of the display width and 70% of its height, with a transparent
 * background.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helper.ActionLimiter;
import app.helper.AppHelper;

import com.lorsaren.codebox.R;

public class RewardAdFragment extends DialogFragment {

    /**
     * Tag under which the dialog is added, so the next show call can find it and remove it.
     */
    private static String TAG = "RightFragment";
    private final String slotName = "slot_right";
    private TextView infoView, titleView;
    private ProgressBar progressBar;
    private Button buyButton;
    private ActionLimiter prefs;

    /**
     * Removing the old fragment and showing the new one happen in one transaction, so calls made
     * through this method leave a single dialog under TAG. The back-stack entry lets the back key
     * pop the whole transaction.
     */
    public static RewardAdFragment show(FragmentManager fragmentManager){
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(TAG);
        if (fragmentByTag != null) {
            fragmentTransaction.remove(fragmentByTag);
        }
        fragmentTransaction.addToBackStack(null);
        RewardAdFragment rightFragment = new RewardAdFragment();
        rightFragment.show(fragmentTransaction,TAG);
        return rightFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_right, container, false);

        titleView=view.findViewById(R.id.title);
        infoView=view.findViewById(R.id.info);
        progressBar=view.findViewById(R.id.progress);
        buyButton=view.findViewById(R.id.buy_right);

        prefs=new ActionLimiter(getContext());

        // The reward number is turned into a String to fill the title's format placeholder.
        titleView.setText(getString(R.string.reward_ad_title,String.valueOf(AppHelper.getReward().getAdmobReward())));

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the store fragment is shown, so it does not stay
                // above the store.
                dismiss();
                AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(4));
            }
        });

        return view;
    }


    @Override
    public void onResume() {

        super.onResume();
        // getSize reports the display size in pixels. For example, a 1080×1920 display gives a
        // window of 864×1344.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Sizing happens in onResume because the dialog and its window exist by then. A layout set
        // on the window earlier could be replaced when the dialog is shown.
        requireDialog().getWindow().setLayout((int) (width * 0.8), (int) (height * 0.7));
        requireDialog().getWindow().setGravity(Gravity.CENTER);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

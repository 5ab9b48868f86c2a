/*
 * Builds the home screen: it inflates the main layout, looks up its cards and buttons, and wires
 * each one to open another screen through the main activity's showFragment. onCreateView runs
 * bindViews first, because animateSubtitle, setupButtons and setupAdmin all read the view fields
 * it assigns. The store, wheel, offer and machine buttons are shown or hidden from flags in the
 * reward settings. The admin button appears only for users with auth level 20 or 99. A bottom
 * navigation bar and a survey card give further entry points.
 */
package app.fragments;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.helper.ActionLimiter;
import app.helper.AppHelper;

import com.lorsaren.codebox.MainActivity;
import com.lorsaren.codebox.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pollfish.Pollfish;

public class MainFragment extends Fragment {
    /**
     * These are assigned in bindViews and stay null until onCreateView runs, so no setup method
     * may be called before that.
     */
    private LinearLayout wheelButton,adminButton,storeButton, offerwallButton,ggMachineButton;
    CardView refCard,  pollfishCard,questCard,messagesCard;
    TextView offerwallSub, refSub;
    private ActionLimiter sdkHelper;
    private String pollfishKey = "YOUR_POLLFISH_API_KEY";
    String userId = "";

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Handles the bottom bar. Three item ids open the store on tab 2, the referral screen or the
     * messages screen, and return true so the item is shown as selected. Any other id returns
     * false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.bottom_premium:
                            AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(2));
                            return true;
                        case R.id.bottom_ref:
                            ((MainActivity) getActivity()).showFragment(ReferenceFragment.newInstance(null,null));
                            return true;
                        case R.id.bottom_msg:
                            // A failure while building or showing the messages screen is printed
                            // and swallowed, and the tap still counts as handled.
                            try {
                                ((MainActivity) getActivity()).showFragment(UserMessagesFragment.newInstance());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                    }
                    return false;
                }
            };


    /**
     * Reads the stored user twice. If either read throws, the empty catch leaves the admin button
     * at its layout visibility with no click listener.
     */
    private void setupAdmin() {
        try {
            // Only auth levels 20 and 99 reveal the button; a user with auth 1, for example, never
            // has it shown here.
            if (AppHelper.loadUser(getContext()).getAuth() == 20 || AppHelper.loadUser(getContext()).getAuth() == 99) {
                adminButton.setVisibility(View.VISIBLE);
                adminButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AppHelper.getMainActivity().showFragment(AdminContainerFragment.newInstance());
                        } catch (Exception e) {

                        }

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the visibility of the four optional buttons from the reward flags, then attaches every
     * card and button click listener.
     */
    private void setupButtons() {
        // If getReward throws partway through, the buttons not yet reached keep the visibility
        // given in the layout.
        try {
            if (AppHelper.getReward().getBtnStore()) {
                storeButton.setVisibility(View.VISIBLE);
            } else {
                storeButton.setVisibility(View.GONE);
            }

            if (AppHelper.getReward().getBtnWheel()) {
                wheelButton.setVisibility(View.VISIBLE);
            } else {
                wheelButton.setVisibility(View.GONE);
            }

            if (AppHelper.getReward().getBtnTips()) {
                offerwallButton.setVisibility(View.VISIBLE);
            } else {
                offerwallButton.setVisibility(View.GONE);
            }

            if (AppHelper.getReward().getBtnGgMachine()) {
                ggMachineButton.setVisibility(View.VISIBLE);
            } else {
                ggMachineButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
        // These listeners sit outside the try, so they are attached even when reading the reward
        // flags failed.
        questCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(new QuestFragment());
            }
        });
        refCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(new ReferenceFragment());
            }
        });
        messagesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(new UserMessagesFragment());
            }
        });
        wheelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(new WheelFragment());
            }
        });

        // The offer button opens the same quest screen as the quest card, but builds it through
        // newInstance instead of the constructor.
        offerwallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(QuestFragment.newInstance());
            }
        });
        ggMachineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(MachinesFragment.newInstance());
            }
        });
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(StoresFragment.newInstance());
            }
        });
    }

    /**
     * Must run before every other setup method, because it assigns all the view fields they read.
     */
    private void bindViews(View view) {

        sdkHelper = new ActionLimiter(getContext());
        wheelButton = view.findViewById(R.id.btn_carkifelek);
        pollfishCard = view.findViewById(R.id.pollfish_);
        offerwallButton = view.findViewById(R.id.btn_offerwall2);
        storeButton = view.findViewById(R.id.btn_store);
        ggMachineButton = view.findViewById(R.id.btn_gg_machine);
        offerwallSub = view.findViewById(R.id.sub_offerwall_2);
        adminButton = view.findViewById(R.id.btn_admin);
        messagesCard = view.findViewById(R.id.btn_messages);
        questCard = view.findViewById(R.id.quest_);
        refCard = view.findViewById(R.id.btn_ref);
        refSub = view.findViewById(R.id.sub_ref);
        // The string resource holds HTML markup, which fromHtml turns into styled text for the
        // subtitle.
        String subref = getResources().getString(R.string.sub_ref);
        refSub.setText(Html.fromHtml(subref));
        // If no user can be loaded, the exception is swallowed and userId stays as the empty
        // string.
        try {
            userId = AppHelper.loadUser(getContext()).getId();
        } catch (Exception e) {

        }

    }

    /**
     * Sets the slide-in enter transition and starts a shake animation on the offer button. Any
     * failure here is ignored, so the screen still appears without the effects.
     */
    private void animateSubtitle() {
        String subOfferwall2 = getResources().getString(R.string.sub_offerwall2);
        offerwallSub.setText(Html.fromHtml(subOfferwall2));
        try {
            setEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right));
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            offerwallButton.setAnimation(animation);
            offerwallButton.animate().start();
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Order matters: views are bound, then styled, then given visibility and listeners, and the
     * bottom bar and survey card are wired last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        bindViews(view);
        animateSubtitle();
        setupButtons();
        setupAdmin();
        ((BottomNavigationView) view.findViewById(R.id.bottom_navigation)).setOnNavigationItemSelectedListener(bottomNavListener);

        // Tapping the survey card calls Pollfish.show() directly.
        pollfishCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pollfish.show();
            }
        });



        return view;
    }


}

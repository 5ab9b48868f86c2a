/*
 * Runs a ten-slot prize wheel screen where the player pays diamonds (tips) to spin and is credited
 * with the value of the slot the wheel lands on. onCreateView builds the slots when online and
 * wires the two buttons. Each click hides both buttons for a 4.5 s cooldown, passes an action
 * limiter, then calls spinWithDiamonds or spinFor50. Those check the local tip balance, pick a
 * target slot, start the wheel, deduct the cost and install a fresh selection listener through
 * onSpinResult1x or onSpinResult50x, which parses the landed slot's text, reports the win over the
 * socket and adds it to totalWon. The wheelItems list is shared by the wheel view and the
 * listeners, so its order must match slot indices 0 to 9.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lorsaren.codebox.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.helper.GameServerHelper;
import app.model.WheelItem;
import app.server.NetworkUtils;
import app.server.WebUrls;
import app.socket2.SocketManager;
import rubikstudio.library.LuckyWheelView;

public class WheelFragment extends Fragment {

    /**
     * Shared by both buttons; each click replaces it with a new 4.5 s timer whose only job is to
     * show the buttons again in onFinish, and onDestroyView cancels the last one.
     */
    CountDownTimer cooldownTimer;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; both spin methods queue their play button re-enables here.
     */
    private final Handler handler = new Handler();
    /**
     * Holds ten slots after loadWheelItems; pickSlot returns indices 0 to 9 into this list, and
     * the selection listeners read it by the index the wheel reports.
     */
    List<WheelItem> wheelItems = new ArrayList<>();
    ActionLimiter actionLimiter;
    NetworkUtils networkChecker;
    TextView playButton;
    TextView button50x;
    private LuckyWheelView wheel;
    private InfoFragment diamondDialog;

    /**
     * Running sum of every credited win in this fragment instance, including the scaled 50x
     * amounts.
     */
    private int totalWon = 0;
    private int bonusTotal = 0;
    /**
     * Diamonds charged by the 1x spin; also formatted into the play button label.
     */
    private int spinCost = 1;
    int spinCount;
    private int carkAdsView;
    /**
     * Draws r from 0 to 11 and maps it through probDist, so slot 0 comes back for r = 0, 10 or 11
     * (3 in 12) while slots 1 to 9 each come back 1 in 12; with the current items the first "50"
     * slot is the most likely landing.
     */
    private int pickSlot() {
        int[] probDist = {0,1,2,3,4,5,6,7,8,9,0,0,0};

        Random rand = new Random();
        int r = rand.nextInt(12);

        return probDist[r];
    }

    /**
     * Set on every button click; both selection listeners drop any result reported within 1200 ms
     * of it and show a toast instead.
     */
    private long lastSpinTime;
    int lastWin = 0;
    boolean spinning = false;
    LoadingDialog loadingDialog;
    CardView compCard;
    ImageView compImage;

    /**
     * Charges spinCost diamonds from the local helper balance and starts the wheel on a random
     * slot; the win is credited later by the listener that onSpinResult1x installs.
     */
    private void spinWithDiamonds() {
        // Queued before any check, so the play button is re-enabled 4.5 s later even when the
        // network test fails or the balance is too low.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                playButton.setEnabled(true);
            }
        }, 4500);

        if(new NetworkUtils().isNetworkConnected(getContext())){
            playButton.setEnabled(false);
            // Builds the slots now if the fragment was created offline, so the target index has a
            // slot to land on.
            loadWheelIfEmpty();

            Log.d("test", "tip: " + AppHelper.getMainActivity().getHelper().getTotalTips());
            // With spinCost of 1, a balance of 0 opens the purchase dialog and any balance of 1 or
            // more spins.
            if(AppHelper.getMainActivity().getHelper().getTotalTips() >= spinCost ){
                spinning = true;
                try {
                    int resultIndex = pickSlot();
                    // The wheel is given its target first, then the cost is deducted and the
                    // result listener attached, in that order.
                    wheel.startLuckyWheelWithTargetIndex(resultIndex);
                    Log.d("play", "play50: " + resultIndex);
                    AppHelper.getMainActivity().getHelper().addTip(-spinCost);
                    onSpinResult1x();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{

                // The dialog handle is kept in a field so the buy button's listener can dismiss it
                // before opening the store on tab 4; any failure there is swallowed.
                diamondDialog = InfoFragment.show(
                        getChildFragmentManager(),
                        getString(R.string.yetersiz_diamond),
                        getString(R.string.whell_diamond_alert),
                        getString(R.string.buy_diamond),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    diamondDialog.dismiss();
                                    diamondDialog = null;
                                    AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(4));
                                }catch (Exception ignore){}
                            }
                        });
            }




        }else {
            Toast.makeText(getContext(), getString(R.string.internet_control), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as spinWithDiamonds but with a fixed price of 50 diamonds and the 50x result
     * listener, which scales the landed value.
     */
    private void spinFor50() {

        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                playButton.setEnabled(true);
            }
        }, 4500);

        if(new NetworkUtils().isNetworkConnected(getContext())){
            playButton.setEnabled(false);
            loadWheelIfEmpty();

            Log.d("test", "tip: " + AppHelper.getMainActivity().getHelper().getTotalTips());
            // A balance of 49 shows the purchase dialog; 50 or more spins and deducts exactly 50.
            if(AppHelper.getMainActivity().getHelper().getTotalTips() >= 50 ){
                spinning = true;
                try {
                    int resultIndex = pickSlot();
                    wheel.startLuckyWheelWithTargetIndex(resultIndex);
                    Log.d("play", "play50: " + resultIndex);
                    AppHelper.getMainActivity().getHelper().addTip(-50);
                    onSpinResult50x();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{

                diamondDialog = InfoFragment.show(
                        getChildFragmentManager(),
                        getString(R.string.yetersiz_diamond),
                        getString(R.string.whell_diamond_alert),
                        getString(R.string.buy_diamond),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    diamondDialog.dismiss();
                                    diamondDialog = null;
                                    AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(4));
                                }catch (Exception ignore){}
                            }
                        });
            }




        }else {
            Toast.makeText(getContext(), getString(R.string.internet_control), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Locks touch on the wheel and swaps in a listener that credits the landed slot's face value
     * unchanged.
     */
    public void onSpinResult1x() {

        wheel.setTouchEnabled(false);
        // Clearing first leaves only the listener set below active, so a listener from an earlier
        // 50x spin cannot also credit this one.
        wheel.setLuckyRoundItemSelectedListener(null);

        wheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void LuckyRoundItemSelected(int index) {
                // If lastSpinTime is 1000 and the callback runs at 2100, then 2200 > 2100 and the
                // result is dropped with nothing reported or counted.
                if( lastSpinTime + 1200 > System.currentTimeMillis() ) {
                    Toast.makeText(getContext(), "error animation", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {

                    // The slot text is parsed as an integer; a non-numeric text or an out-of-range
                    // index throws and is silently ignored, so nothing is reported or counted.
                    if (wheelItems.get(index).text != null) {
                        lastWin = Integer.parseInt(wheelItems.get(index).text);
                        // Reports the -1 cost and the won amount over the socket with the 1x tag;
                        // the credit goes out through the socket rather than through the helper's
                        // addTip.
                        SocketManager.getInstance().sendTip(-1 , lastWin, 0, 0, "spin_wheel_1x_1");
                        spinCount++;
                        String winAmount = getResources().getString(R.string.altin_kazandiniz_cark, lastWin);
                        totalWon += lastWin;
                        Toast.makeText(getContext(), winAmount, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                }
            }
        });

    }
    /**
     * Like onSpinResult1x, but the landed slot value v becomes v*50+100 before it is reported and
     * summed.
     */
    public void onSpinResult50x() {

        wheel.setTouchEnabled(false);
        wheel.setLuckyRoundItemSelectedListener(null);

        wheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void LuckyRoundItemSelected(int index) {
                if( lastSpinTime + 1200 > System.currentTimeMillis() ) {
                    Toast.makeText(getContext(), "error animation", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {

                    if (wheelItems.get(index).text != null) {
                        lastWin = Integer.parseInt(wheelItems.get(index).text);
                        // Scale the slot value for the 50-diamond spin
                        lastWin=(lastWin*50)+100;
                        // Sends the -50 cost and the scaled win with the 50x tag; a landed "25"
                        // reports 25*50+100 = 1350 and a landed "500" reports 25100.
                        SocketManager.getInstance().sendTip(-50 , lastWin, 0, 0, "spin_wheel_50x_1");
                        spinCount++;
                        String winAmount = getResources().getString(R.string.altin_kazandiniz_cark,lastWin);
                        totalWon += lastWin;
                        Toast.makeText(getContext(), winAmount, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                }
            }
        });

    }

    /** A wheel opened offline gets its slots once the connection is back and the user spins. */
    private void loadWheelIfEmpty() {
        // Only an empty list triggers a rebuild, so later spins keep the same items and the wheel
        // data is not reset each time.
        if (wheelItems.isEmpty()) {
            loadWheelItems();
            wheel.setData(wheelItems);
            wheel.setRound(3);
        }
    }

    /**
     * Rebuilds the ten slots in a fixed order with alternating colors; clearing first keeps the
     * count at ten when called again. The order matters because indices from pickSlot and the
     * wheel refer to these positions, and each text must parse as an int for the listeners.
     */
    public void loadWheelItems() {
        wheelItems.clear();

        WheelItem wheelItem = new WheelItem();
        wheelItem.text = "50";
        wheelItem.color = 0xFF8FBFE0;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "100";
        wheelItem.color = 0xFF7C77B9;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "500";
        wheelItem.color = 0xFF8FBFE0;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "200";
        wheelItem.color = 0xFF7C77B9;
        wheelItems.add(wheelItem);


        wheelItem = new WheelItem();
        wheelItem.text = "250";
        wheelItem.color = 0xFF8FBFE0;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "50";
        wheelItem.color = 0xFF7C77B9;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "150";
        wheelItem.color = 0xFF8FBFE0;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "250";
        wheelItem.color = 0xFF7C77B9;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "100";
        wheelItem.color = 0xFF8FBFE0;
        wheelItems.add(wheelItem);

        wheelItem = new WheelItem();
        wheelItem.text = "25";
        wheelItem.color = 0xFF7C77B9;
        wheelItems.add(wheelItem);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carkifelek, container, false);
        wheel = view.findViewById(R.id.luckyWheel);
        startup.AdsInitializer.init(getContext());
        networkChecker = new NetworkUtils();
        loadingDialog = new LoadingDialog(getActivity());
        actionLimiter = new ActionLimiter(getContext());

        button50x = view.findViewById(R.id.carkifelek_50x);


        compCard = view.findViewById(R.id.whell_comp);
        compImage = view.findViewById(R.id.comp_lucy);
        // While the game socket is down only a connect is started; when it is already up, a
        // zero-valued 1x report is sent instead.
        if(!GameServerHelper.isConnected()) {
            GameServerHelper.connect();
        }else {
            SocketManager.getInstance().sendTip(0 , 0, 0, 0, "spin_wheel_1x_1");
            Log.d("selam", "onCreateView: Girdiiiiii");
        }
        // Loads the promotional image into the card, showing the app icon until it arrives.
        com.bumptech.glide.Glide.with(getContext()).load(WebUrls.luckyImageUrl).placeholder(R.drawable.icon).into(compImage);
        try {
            // Hides the card for users who already own the wheel extra; a failure while loading
            // the user leaves it visible.
            if (AppHelper.loadUser(getContext()).isOwnedExtra(WebUrls.wheelExtraKey)) {
                compCard.setVisibility(android.view.View.GONE);
            }
        }catch (Exception ignored) {}

        compCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(2));
            }
        });



        playButton = view.findViewById(R.id.play);
        try{
            // If the reward lookup throws, the label step is skipped too and the button keeps its
            // layout text.
            carkAdsView = AppHelper.getReward().getCarkAdsView();

            String playLabel = getString(R.string.cark_add_button,spinCost);
           playButton.setText(playLabel);


        }catch (Exception e){
            e.printStackTrace();
        }




        NetworkUtils checker = new NetworkUtils();

        // Offline creation leaves the wheel empty; loadWheelIfEmpty fills it on the first spin
        // once online.
        if(checker.isNetworkConnected(getContext())){
            loadWheelItems();
            wheel.setData(wheelItems);
            wheel.setRound(3);

        }
        // Hides both buttons and starts the 4.5 s cooldown before the limiter check, so a rejected
        // click still hides them until onFinish.
        button50x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSpinTime = System.currentTimeMillis();
                wheel.setActivated(false);
                button50x.setVisibility(android.view.View.GONE);
                playButton.setVisibility(android.view.View.GONE);


                try {
                    // onTick does nothing; only onFinish matters, restoring both buttons after
                    // 4500 ms.
                    cooldownTimer = new CountDownTimer(4500, 999) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            try {

                                button50x.setVisibility(android.view.View.VISIBLE);

                                playButton.setVisibility(android.view.View.VISIBLE);


                            }catch (Exception ignored){}
                        }
                    };
                    cooldownTimer.start();
                }catch (Exception ignored) {}
                wheel.setActivated(false);
                // A false from the limiter ends the click with no spin and no charge, after the
                // buttons are already hidden.
                if(!actionLimiter.tryAction("carkifelek_play", 4)) return;
                try {
                    // Reuses the checker created in onCreateView; spinFor50 tests the connection
                    // again itself.
                    if(checker.isNetworkConnected(getContext())) {
                        spinFor50();

                    }
                }catch (Exception ignored){}

            }
        });

        // Same cooldown and limiter sequence as the 50x button, ending in spinWithDiamonds.
        playButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                lastSpinTime = System.currentTimeMillis();
                wheel.setActivated(false);

                playButton.setVisibility(android.view.View.GONE);
                button50x.setVisibility(android.view.View.GONE);

                spinning = true;

                try {
                    cooldownTimer = new CountDownTimer(4500, 999) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            try {

                                    playButton.setVisibility(android.view.View.VISIBLE);
                                button50x.setVisibility(android.view.View.VISIBLE);

                                }catch (Exception ignored){}
                        }
                    };
                    cooldownTimer.start();
                }catch (Exception ignored) {}
                wheel.setActivated(false);
                if(!actionLimiter.tryAction("carkifelek_play", 4)) return;


                try{
                    if(checker.isNetworkConnected(getContext())) {

                        try{
                            // Each branch calls spinWithDiamonds, so the user's tip only decides
                            // whether its value is toasted; an exception while reading the user
                            // still spins.
                            if (AppHelper.getUser().getTip()>0){
                                spinWithDiamonds();
                                Toast.makeText(getContext(),String.valueOf(AppHelper.getUser().getTip()), Toast.LENGTH_SHORT).show();
                            } else {
                                spinWithDiamonds();
                            }

                        }catch (Exception e) {
                            spinWithDiamonds();
                        }
                    }
                } catch (Exception ignored) {}
            }
        });

        return view;
    }

    /**
     * The window background is cleared in the constructor, and the progress_bar layout replaces
     * the dialog content each time show runs.
     */
    public class LoadingDialog extends AlertDialog{

        public LoadingDialog(@NonNull Context context) {
            super(context);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void show() {
            super.show();
            setContentView(R.layout.progress_bar);

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cooldown and the delayed re-enable touch this view's buttons, so they end with it.
        if (cooldownTimer != null) {
            cooldownTimer.cancel();
        }
        // Passing null removes every pending runnable on this handler, including re-enables queued
        // by several quick spins.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}

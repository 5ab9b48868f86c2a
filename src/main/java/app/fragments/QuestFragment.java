/*
 * Builds the earning screen, a set of cards that each open an offer wall, a survey or a social
 * link. onCreateView binds the cards and hides the ones not in use. It reads the referrer's
 * utm_source and utm_medium into adNetwork and adChannel, then sets up the offer wall SDK and
 * Pollfish with the stored user id before any card can be tapped. A comp card is hidden for users
 * who already own the offer extra; otherwise it opens store tab 2. Static helpers parse query
 * strings and build a readable device name.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.server.WebUrls;

import com.ayetstudios.publishersdk.AyetSdk;
import com.bumptech.glide.Glide;
import com.lorsaren.codebox.MainActivity;
import com.lorsaren.codebox.R;
import com.pollfish.Pollfish;
import com.pollfish.builder.Params;

import java.net.URLDecoder;

import unnamed.OfferwallSdk;

public class QuestFragment extends Fragment {
    CardView ayetCard,ironsrcCard,questCompCard,instagramCard,pollfishCard,offertoroCard,mofferCard,discordCard,bitlabsCard,adjoeCard;
    private ActionLimiter sdkHelper;
    private boolean isReady = false;
    private String userKey = "";
    TextView ironsrcSub,adjoeSub,tipText;
    ImageView compImage;
    LinearLayout discordButton,instaButton;
    public QuestFragment() {

    }

    String userRef = "";

    String logTag = "app_quest";


    public static QuestFragment newInstance() {
        QuestFragment fragment = new QuestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Uppercases the first letter after each run of whitespace and keeps all other characters. For
     * example, "acme x1" becomes "Acme X1", and in "a 2go" the digit does not use up the capital,
     * giving "A 2Go". Empty or null input is returned unchanged.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }


    /**
     * Returns true if any Build field matches one of the listed patterns. Because && binds tighter
     * than ||, the first test needs both BRAND and DEVICE to start with "generic".
     */
    private boolean isEmulator() {
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || "QC_Reference_Phone".equals(Build.BOARD)
                || Build.HOST.startsWith("Build")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator");
    }

    /**
     * When the model already begins with the manufacturer, only the model is used, so the name is
     * not repeated. For example, manufacturer "acme" with model "acme x1" gives "Acme X1", while
     * "acme" with "z2" gives "Acme z2", leaving the model as it is.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Each parameter is read in its own try, so a failure on one still lets the other be read.
     * getQueryParam returns "" when a key is absent, so the fields keep a non-null value.
     */
    private void readReferrer() {
        try {
            adNetwork = getQueryParam(MainActivity.getReferenceCode(),"utm_source");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            adChannel = getQueryParam(MainActivity.getReferenceCode(),"utm_medium");
        } catch (Exception e) {
            e.printStackTrace();
        }



        Log.d(logTag, "setReferrer: ua_network " + adNetwork + " ua_channel " +adChannel);
    }


    String adNetwork = "";
    String adChannel = "";

    private void showAyetOfferwall() {
        try {
            AyetSdk.showOfferwall(requireActivity().getApplication(), "offers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits on '&' and returns the URL-decoded value of the first segment whose key equals param;
     * for example, "utm_source=abc&utm_medium=x%20y" with "utm_medium" gives "x y". A null query,
     * or reaching a segment without '=' (where substring throws), ends the search and returns "".
     */
    public static String getQueryParam(String query,String param) {
        try
        {
            String[] params = query.split("&");
            for (String p: params) {
                int index = p.indexOf("=");
                if (param.equals(p.substring(0, index))) {
                    return URLDecoder.decode(p.substring(index+1), "UTF-8");
                }
            }
        }
        catch (Exception ex){}
        return "";

    }

    /**
     * Initialises the offer wall SDK with the stored user's id; any exception is printed and
     * ignored.
     */
    public void initAdSdk() {
        try {
            OfferwallSdk.instance.init(getContext(), "YOUR_OFFERWALL_APP_TOKEN", AppHelper.loadUser(getContext()).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures Pollfish in offerwall and reward mode for the stored user's id. Unlike initAdSdk,
     * this has no try, so an exception from loading the user propagates into onCreateView.
     */
    public void initPollfish() {
        Params params = new Params.Builder("YOUR_POLLFISH_API_KEY")
                .userId(AppHelper.loadUser(getContext()).getId())
                .offerwallMode(true)
                .rewardMode(true)
                .build();
        Pollfish.initWith(requireActivity(), params);
    }

    /**
     * Shows the offer wall set up in initAdSdk, on the main activity.
     */
    public void showOfferwall() {
        OfferwallSdk.instance.show(AppHelper.getMainActivity());
    }
    public void showPollfish() { Pollfish.show(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Binds views and wires the cards. initAdSdk and initPollfish run in here, so both SDKs are
     * set up before any card on this screen can be tapped.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quest, container, false);
        offertoroCard = view.findViewById(R.id.offertoro_view);
        mofferCard = view.findViewById(R.id.moffer_view);
        questCompCard = view.findViewById(R.id.quest_comp);
        compImage = view.findViewById(R.id.compOfferIMG);
        pollfishCard = view.findViewById(R.id.pollfish);
        ayetCard = view.findViewById(R.id.ayetstudios_view);
        ironsrcSub = view.findViewById(R.id.ironsrc_sub);
        discordCard = view.findViewById(R.id.discord_);
        adjoeCard = view.findViewById(R.id.adjoe_view);
        adjoeSub = view.findViewById(R.id.adjoe_sub);
        ironsrcCard = view.findViewById(R.id.ironsrc_view);
        instagramCard = view.findViewById(R.id.instagram);
        ironsrcCard.setVisibility(View.GONE);

        discordButton = view.findViewById(R.id.offer_dc);
        instaButton = view.findViewById(R.id.offer_insta);

        tipText = view.findViewById(R.id.tip);

        discordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openDiscord(getContext());
            }
        });

        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openInstagram(getContext());
            }
        });

        // Selecting the view is what lets a TextView with marquee ellipsizing scroll its text.
        tipText.setText(getString(R.string.vpn_message));
        tipText.setSelected(true);


        discordCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openDiscord(getContext());
            }
        });


        bitlabsCard = view.findViewById(R.id.bitlabs);
        bitlabsCard.setVisibility(View.VISIBLE);

        pollfishCard.setVisibility(View.VISIBLE);

        pollfishCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPollfish();
            }
        });

        bitlabsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOfferwall();
            }
        });

        // Parses the referrer into adNetwork and adChannel; here the values are only logged.
        readReferrer();

        String ironSub = getResources().getString(R.string.iron_sub);
        String adjoeSubt = getResources().getString(R.string.adjoe_sub);

        ironsrcSub.setText(Html.fromHtml(ironSub));
        adjoeSub.setText(Html.fromHtml(adjoeSubt));

        initAdSdk();
        initPollfish();

        adjoeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



        mofferCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        adjoeCard.setVisibility(View.GONE);
        ironsrcCard.setVisibility(View.GONE);

        instagramCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openInstagram(getContext());
            }
        });

        ironsrcCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



        try {
            if (!AppHelper.isVpnConnected(getContext()) && !isEmulator()) {
                getDeviceName().equals("vmos");
            }
        } catch (Exception e) {}

        ayetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAyetOfferwall();
            }
        });

        offertoroCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.offertoro.sdk.sdk.OffersInit.getInstance().showOfferWall(getActivity());
            }
        });

        sdkHelper = new ActionLimiter(getContext());


        // If the stored user owns the extra keyed by offerExtraKey, the comp card is hidden. A
        // load failure is logged and the card stays visible.
        try {
            if (AppHelper.loadUser(getContext()).isOwnedExtra(WebUrls.offerExtraKey)) {
                questCompCard.setVisibility(View.GONE);
                Log.d("Menu", "onCreateView: "+AppHelper.loadUser(getContext()).isOwnedExtra(WebUrls.wheelExtraKey));
            }
        } catch (Exception e) {
            Log.d("Menu", "onCreateView: "+e);
        }


        questCompCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(2));
            }
        });

        // Glide shows the app icon until the comp image has loaded.
        Glide.with(getContext()).load(WebUrls.harryImageUrl).placeholder(R.drawable.icon).into(compImage);


        // Replaces the listener set earlier on the same card, so taps run this version, which
        // ignores errors thrown by the offer wall SDK.
        offertoroCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    com.offertoro.sdk.sdk.OffersInit.getInstance().showOfferWall(getActivity());
                } catch (Exception e) {}
            }
        });

        return view;
    }
}

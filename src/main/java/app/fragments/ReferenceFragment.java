/*
 * Builds the referral screen. It loads a header image and hides the buy button when the loaded
 * user already owns the extra keyed by WebUrls.refExtraKey. It shows an underlined store link that
 * carries the user's id as the referrer parameter, and a copy button puts that link on the
 * clipboard. The subtitle is filled with the reward amount. An asynchronous request for a
 * Reference fills in the total referral count when it answers.
 */
package app.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.ApiUrls;
import app.server.WebUrls;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.Reference;

public class ReferenceFragment extends Fragment {
    TextView userCountView;
    ImageView fairyImage;
    TextView titleView, subTitleView, buyButton, linkView, copyButton;
    String email, infoText;




    public static ReferenceFragment newInstance(String param1, String param2) {
        ReferenceFragment fragment = new ReferenceFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_referans, container, false);

        titleView = (TextView) view.findViewById(R.id.ref_tittle);
        subTitleView = (TextView) view.findViewById(R.id.ref_sub_tittle);
        buyButton = (TextView) view.findViewById(R.id.c_ref_btn);
        fairyImage = (ImageView) view.findViewById(R.id.comp_fairy);

        linkView = (TextView) view.findViewById(R.id.ref_link);
        copyButton = (TextView) view.findViewById(R.id.ref_link_copy);


        com.bumptech.glide.Glide.with(getContext()).load(WebUrls.leaderImageUrl).placeholder(R.drawable.icon).into(fairyImage);

        try {
            // If loading the user or the ownership check throws, the exception is ignored and the
            // buy button stays visible.
            if(AppHelper.loadUser(getContext()).isOwnedExtra(WebUrls.refExtraKey)) buyButton.setVisibility(View.GONE);
        } catch (Exception e) {

        }


        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StoresFragment stores index 2 as its pending tab, so the store opens on its
                // third tab, the one that lists products of type "2".
                AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(2));
            }
        });



        titleView.setText(getString(R.string.ref_tit));

        userCountView = (TextView) view.findViewById(R.id.ref_user_count);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the link's visible text. Html.fromHtml has already turned the <u>
                    // tags into an underline span, so the tags are not part of the copied text.
                    clipboard.setText(linkView.getText());
                    Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }
            }
        });

        try {
            // The user id is appended as the referrer query value. The <u> wrapper only makes
            // fromHtml render the link underlined.
            String text="<u>https://play.google.com/store/apps/details?id=com.example.codebox&referrer="+AppHelper.loadUser(getContext()).getId()+"</u>";
            linkView.setText(Html.fromHtml(text));

            // An exception anywhere in this block skips the remaining steps. infoText then takes a
            // fixed fallback string, and any view not yet set keeps its layout text.
            infoText = getResources().getString(R.string.ref_info,AppHelper.getReward().getReferansEden());
            subTitleView.setText(infoText);
        } catch (Exception e) {
            infoText = "5 GP Kazan";
        }


        try{

            // Exceptions thrown while building or starting the request are ignored, and the count
            // view then keeps its layout text.
            new TypedRequest<Reference>(getContext()).withType(Reference.class, new ResponseCallback<Reference>() {
                @Override
                public boolean onResponse(final Reference response) {
                    // Resources are taken from the view rather than the fragment, because
                    // Fragment.getResources throws if the fragment is no longer attached when the
                    // answer arrives.
                    userCountView.setText(userCountView.getResources().getString(R.string.total_ref,response.getReferenceCount()));
                    return false;
                }
            }).loadUrl(ApiUrls.referenceUrl);


        }catch (Exception e){

        }


        ActionLimiter actionLimiter = new ActionLimiter(getContext());
        email = actionLimiter.getString("email");
        return  view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

/*
 * Shows the signed-in user's name and photo, plus a list of extras loaded from the server that can
 * be bought or are owned. The extras field is shared by the request callbacks and CompAdapter,
 * which reads its size and items directly. loadExtras empties the list, swaps in a fresh adapter
 * and requests the array; the callback refills the list and calls updateExtras. A row's buy action
 * reloads the list once the purchase finishes. The collect button posts to the server, stores the
 * returned user, notifies the main activity's listener and reloads the extras.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.helper.ProductHelper;
import app.request.CacheMode;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.ApiUrls;

import com.bumptech.glide.Glide;
import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.User;
import com.lorsaren.codebox.models.UserExtra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileFragment extends Fragment {
    private RecyclerView recyclerView;
    private CompAdapter adapter;
    ImageView profilePhoto;
    TextView profileName;
    private TextView collectButton;
    /**
     * Backing data for CompAdapter. It is cleared and refilled in place and never replaced, so the
     * adapter always reads the current contents.
     */
    private List<UserExtra> extras = new ArrayList<>();

    /**
     * Clears the list and resets the adapter first, so old rows disappear while the request is in
     * flight. Any failure in this method is swallowed.
     */
    private void loadExtras() {
        try {
        extras.clear();
        adapter.notifyDataSetChanged();
        adapter = new CompAdapter();
        recyclerView.setAdapter(adapter);
        TypedRequest<UserExtra[]> request = new TypedRequest<>(getContext());

        request.withType(UserExtra[].class, new ResponseCallback<UserExtra[]>() {
            @Override
            public boolean onResponse(UserExtra[] userExtras) {
                extras.clear();
                extras.addAll(Arrays.asList(userExtras));
                updateExtras();
                return false;
            }
        }).loadUrl(ApiUrls.userExtrasUrl);
        } catch (Exception e) {
        }
    }

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty argument bundle; no arguments are read from it.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up each product's local price by sku and copies it into the product so the rows can
     * show it; an extra without a product has no price to set. The collect button shows only
     * while an owned extra has getReady() > 0.
     */
    private void updateExtras() {
        try {
            // Hidden first, so it reappears only when this pass finds something ready; for
            // example, owned extras with ready counts 0 and 3 show it, while all zeros keep it
            // hidden.
            collectButton.setVisibility(View.GONE);
            for (int i = 0; i < extras.size(); i++) {
            if (extras.get(i).getProduct() != null) extras.get(i).getProduct().setPrice(ProductHelper.getPrice(extras.get(i).getProduct().getSku()));
                if(extras.get(i).isOwned()) {
                    if (extras.get(i).getReady() > 0) {
                        collectButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Swapping in a new adapter makes the list rebind every row, so the prices just copied
            // in are shown.
            adapter.notifyDataSetChanged();
            adapter = new CompAdapter();
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        try {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            recyclerView = view.findViewById(R.id.comp_list);
            collectButton = view.findViewById(R.id.collect);
            profilePhoto = view.findViewById(R.id.profile_photo);
            profileName = view.findViewById(R.id.profile_fullname);


            // The second setLayoutManager call replaces the horizontal manager, so the list is
            // laid out vertically.
            recyclerView.setLayoutManager(horizontalLayoutManagaer);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter must be attached before loadExtras, which calls notifyDataSetChanged on
            // it.
            adapter = new CompAdapter();
            recyclerView.setAdapter(adapter);
            loadExtras();

            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses POST cache mode; the response parsed here is the user as it stands
                    // after collecting.
                    TypedRequest<User> request = new TypedRequest<>(getContext(), CacheMode.POST);

                    request.withType(User.class, new ResponseCallback<User>() {
                        @Override
                        public boolean onResponse(User user) {
                            try {
                                // Saves the returned user locally and notifies the main activity's
                                // helper listener. It then reloads the list so the ready counts
                                // are fetched again.
                                AppHelper.setUser(getContext(), user);
                                AppHelper.getMainActivity().getHelper().notifyListener();
                                extras.clear();
                                adapter.notifyDataSetChanged();
                                loadExtras();
                            } catch (Exception e) {

                            }

                            return false;
                        }
                    }).loadUrl(ApiUrls.collectUserExtraUrl);
                }
            });


            // loadUser is called twice here. A failure in either is logged by the catch below, and
            // the name and photo keep their layout defaults.
            profileName.setText(AppHelper.loadUser(getContext()).getName());
            Glide.with(getContext()).load(AppHelper.loadUser(getContext()).getPhotoUrl()).placeholder(R.drawable.icon).into(profilePhoto);

        } catch (Exception e) {
            Log.d("profile", "onCreateView: "+e);
        }



        return view;
    }

    /**
     * Adapter over the fragment's extras list. It holds no copy of its own, so each notify or each
     * new instance shows the list's current state.
     */
    public class CompAdapter extends RecyclerView.Adapter<CompAdapter.CompViewHolder> {

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        public class CompViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView priceText;
            public final TextView totalText;
            public final TextView nameText;
            public final ImageView refImage;
            LinearLayout buyButton;

            public CompViewHolder(View view) {
                super(view);
                itemView = view;
                refImage = view.findViewById(R.id.profile_comp_ref);
                nameText = view.findViewById(R.id.profile_comp_name);
                totalText = view.findViewById(R.id.profile_comp_total_value);
                buyButton = view.findViewById(R.id.buy);
                priceText = view.findViewById(R.id.buy_price);
            }
        }

        @Override
        public void onViewRecycled(@NonNull CompViewHolder holder) {
            super.onViewRecycled(holder);

        }

        @Override
        public int getItemCount() {
            return extras.size();
        }

        @Override
        public void onBindViewHolder(final CompViewHolder holder, int position) {
            try {
                final UserExtra extra = extras.get(position);
                // Owned extras show their ready count and hide the buy button; ready 5, for
                // example, fills the total with 5. Unowned extras always show 0.
                if (extra.isOwned()) {
                    holder.totalText.setText(getString(R.string.extra_gp, String.valueOf(extra.getReady())));
                    holder.buyButton.setVisibility(View.GONE);
                    // Any owned row makes the fragment's collect button clickable and enabled,
                    // apart from the visibility that updateExtras sets.
                    collectButton.setClickable(true);
                    collectButton.setEnabled(true);
                } else {
                    holder.totalText.setText(getString(R.string.extra_gp, "0"));
                    holder.buyButton.setVisibility(View.VISIBLE);
                }
                // Price, image, title and the buy action all need the product; the price shown is
                // the one updateExtras copied in by sku.
                if(extra.getProduct() !=null) {
                    holder.priceText.setText(getString(R.string.subs_info_2, extra.getProduct().getPrice()));
                    Glide.with(getContext()).load(extra.getProduct().getImgUrl()).placeholder(R.drawable.icon).into(holder.refImage);
                    holder.nameText.setText(extra.getProduct().getTitle());
                    holder.buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When a cash purchase finishes, the whole list is reloaded so the row
                            // can show as owned.
                            ProductHelper.buyWithCash(extra.getProduct(), new ProductHelper.PurchaseListener() {
                                @Override
                                public void onFinished() {
                                    loadExtras();
                                }
                            });
                        }
                    });
                }
                else {
                    // Without a product, the buy button is only made unclickable; no price, image
                    // or title is set for the row.
                    holder.buyButton.setClickable(false);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public CompViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_comp_list_item, parent, false);
            return new CompViewHolder(view);
        }
    }
}

/*
 * Lists purchase history in a RecyclerView. onCreateView sets up the list and calls loadLastBuys,
 * which asks the server for an array of LastBuy records and hands the reply to setLastBuys. The
 * adapter reads only the fragment's lastBuys list, so every change to that list is followed by an
 * adapter notification. Each row shows the buyer's name and photo, the item title, and whether the
 * purchase was paid in cash. Users whose stored auth value is 20 or 99 can also copy a buyer's id
 * by tapping the name.
 */
package app.fragments;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.WebUrls;

import com.bumptech.glide.Glide;
import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.LastBuy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LastBuyFragment extends Fragment {

    private RecyclerView recyclerView;
    private LastBuyAdapter adapter;


    private List<LastBuy> lastBuys = new ArrayList<>();

    public LastBuyFragment() {
    }

    /**
     * Empties the list and puts a fresh adapter on the RecyclerView before the request, so the
     * view is blank while it loads. It uses adapter and recyclerView, so it may run only after
     * onCreateView has set both.
     */
    private void loadLastBuys(){

        lastBuys.clear();
        adapter.notifyDataSetChanged();

        adapter = new LastBuyAdapter();
        recyclerView.setAdapter(adapter);

        TypedRequest<LastBuy[]> mTypedRequest = new TypedRequest<LastBuy[]>(getContext())
                .withType(LastBuy[].class, new ResponseCallback<LastBuy[]>() {
                    @Override
                    public boolean onResponse(LastBuy[] lastBuyS) {

                        // The reply array is wrapped in a fixed-size list view, and setLastBuys
                        // copies its items into lastBuys, so the wrapper itself is not kept.
                        setLastBuys(Arrays.asList(lastBuyS));

                        return false;
                    }
                });

        mTypedRequest.loadUrl(WebUrls.purchaseHistoryUrl);
    }

    public static LastBuyFragment newInstance() {
        LastBuyFragment fragment = new LastBuyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the whole content rather than appending, so a repeated load never duplicates rows.
     */
    private void setLastBuys(List<LastBuy> ls){
        lastBuys.clear();
        lastBuys.addAll(ls);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_last_buy, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.last_buy_lsit);

        // The adapter must exist at this point because loadLastBuys first notifies the current
        // adapter before swapping in a new one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LastBuyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        loadLastBuys();


        return view;
    }


    public class LastBuyAdapter extends RecyclerView.Adapter<LastBuyAdapter.LastBuyViewHolder> {

        public class LastBuyViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView nameText,itemText,typeText;
            public final LinearLayout container;
            public final CircleImageView photo;

            public LastBuyViewHolder(View view) {
                super(view);
                this.itemView = view;
                nameText = (TextView) itemView.findViewById(R.id.lastbuy_name);
                itemText = (TextView) itemView.findViewById(R.id.lastbuy_item);
                typeText = (TextView) itemView.findViewById(R.id.lastbuy_type);
                container = (LinearLayout) itemView.findViewById(R.id.lastbuy_linear);
                photo = (CircleImageView) itemView.findViewById(R.id.lastbuy_photo);
            }
        }


        @Override
        public void onViewRecycled(LastBuyViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return lastBuys.size();
        }

        @Override
        public void onBindViewHolder(final LastBuyViewHolder holder, final int position) {
            final LastBuy lastBuy = lastBuys.get(position);


            holder.nameText.setText(lastBuy.getName());
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copying the buyer id is allowed only when the stored user's auth value is 20
                    // or 99. Any exception is swallowed, so a failed copy shows no toast.
                    if(AppHelper.loadUser(getContext()).getAuth() == 20 || AppHelper.loadUser(getContext()).getAuth() == 99){
                        try {
                            ClipboardManager clipManager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                            clipManager.setText(lastBuy.getId());
                            Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) { }
                    }
                }
            });

            // A photo URL equal to the text "null" marks a buyer with no picture, and the bundled
            // gamer drawable is loaded instead. Image load errors are ignored so the row still
            // binds.
            boolean noPhoto = lastBuy.getPhoto_url().equals("null");
            try {
                if(noPhoto){
                    Glide.with(getContext()).load(R.drawable.gamer).into(holder.photo);
                }else{
                    Glide.with(getContext()).load(lastBuy.getPhoto_url()).into(holder.photo);
                }

            }catch (Exception e){}

            // A withCash value of "0" gets the mor background and the gp label. Any other value,
            // such as "1", gets turuncu and the cash label.
            if(lastBuy.getWithCash().equals("0")){
                holder.container.setBackgroundResource(R.color.mor);
                holder.typeText.setText(getString(R.string.gp));
            }else{

                holder.container.setBackgroundResource(R.color.turuncu);
                holder.typeText.setText(getString(R.string.cash));
            }

            holder.itemText.setText(lastBuy.getTitleTr());

        }

        @Override
        public LastBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates lastbuy_list without attaching it, because RecyclerView adds the
            // row itself.
            return new LastBuyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lastbuy_list, parent, false));
        }
    }


}

/*
 * Shows one of two ranked lists in a ListView, chosen by the "key" argument: "1" loads the
 * referral ranking and any other value loads the general ranking. Each ranking is loaded by an
 * AppHelper method that reports back through a CachedRequest.ResultListener. The callback reads
 * the list AppHelper keeps in a static field, wraps it in the matching adapter and installs a
 * click listener. For users whose auth value is 20 or 99, tapping a row copies that row's id to
 * the clipboard and shows a toast. The views are looked up in onCreateView before either load
 * starts, because the callbacks write to them.
 */
package app.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.ReferansTopList;
import com.lorsaren.codebox.models.TopList;

import app.adapters.ReferralTopListAdapter;
import app.adapters.TopListAdapter;
import app.helper.AppHelper;
import app.request.CachedRequest;

public class TopListFragment extends Fragment {

    /**
     * These views are bound in onCreateView and used later by the load callbacks; each adapter
     * field holds the last adapter built for its branch.
     */
    ListView listView;
    TopListAdapter topAdapter;
    ReferralTopListAdapter refAdapter;
    TextView gpOrRefLabel;
    TextView fullNameLabel;

    /**
     * Creates the fragment with an empty argument bundle; onCreateView reads "key" from the
     * arguments, so the caller must add it before the view is created.
     */
    public static TopListFragment newInstance() {
        TopListFragment fragment = new TopListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TopListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle passedArgs = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_list, container, false);
        listView = (ListView)rootView.findViewById(R.id.topListview);
        gpOrRefLabel = (TextView)rootView.findViewById(R.id.gp_or_ref);
        fullNameLabel = (TextView)rootView.findViewById(R.id.full_name_list);

        Bundle passedArgs = getArguments();

        String key = passedArgs.getString("key");
        // The test compares against the string "1"; any other key value takes the general-ranking
        // branch.
        if (key.equals("1")) {
            // The success flag and code are not read, so the list is built from
            // AppHelper.referralTopList as it stands when the callback runs.
            AppHelper.loadReferralTopList(this.getContext(), new CachedRequest.ResultListener() {
                @Override
                public void onResult(boolean success, int code) {
                    // Any exception thrown while building the list is swallowed, and the ListView
                    // keeps whatever it showed before.
                    try {
                        // Detaches any previous adapter before the referral header text and the
                        // new adapter are set.
                        listView.setAdapter(null);
                        listView.deferNotifyDataSetChanged();
                        gpOrRefLabel.setText(R.string.ref_count2);
                        refAdapter = new ReferralTopListAdapter(getContext(), AppHelper.referralTopList.getPosts());
                        listView.setAdapter(refAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> a, View v,int position, long id) {
                                // The user is loaded again on every tap, so a change in auth after
                                // the list loads is seen; position indexes the same posts list the
                                // adapter was built from.
                                if((AppHelper.loadUser(getContext()).getAuth() == 20) || AppHelper.loadUser(getContext()).getAuth() == 99) {
                                    try {
                                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(((ReferansTopList) AppHelper.referralTopList.getPosts().get(position)).getId());
                                        Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            AppHelper.loadTopList(this.getContext(), new CachedRequest.ResultListener() {
                @Override
                public void onResult(boolean success, int code) {
                    try {
                        // Unlike the referral branch, this branch leaves the header label as the
                        // layout set it and simply replaces the adapter.
                        topAdapter = new TopListAdapter(getContext(), AppHelper.topList.getPosts());
                        listView.setAdapter(topAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> a, View v,int position, long id) {
                                if((AppHelper.loadUser(getContext()).getAuth() == 20) || AppHelper.loadUser(getContext()).getAuth() == 99) {
                                    try {
                                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(((TopList) AppHelper.topList.getPosts().get(position)).getId());
                                        Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
        }

        return rootView;
    }

}

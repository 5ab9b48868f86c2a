/*
 * Hosts the store tabs: a ViewPager of StoreFragment pages, one for each product type code "1",
 * "4", "2" and "3". The pager, adapter, tab list, pending tab index and loading dialog are all
 * static. This lets the static purchase methods, called from StoreFragment rows, hide the pager,
 * show a loading dialog, run the ProductHelper purchase and then rebuild every tab through
 * refreshTabs. onCreateView must have run before any purchase call, since those calls use the
 * static pager. A tab index passed to newInstanceWithTab is stored in onCreate and applied once by
 * the next refreshTabs.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.helper.ActionLimiter;
import app.helper.AppHelper;
import app.helper.ProductHelper;
import app.server.ApiUrls;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.Product;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StoresFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StoresFragment extends Fragment {

    private static String TAG="StoresFragment";


    public static void purchaseProduct(Product product,Context context){

        // Uses the static pager, so this needs a StoresFragment view created earlier. The pager is
        // shown again when refreshTabs runs from the finish callback.
        viewPager.setVisibility(View.GONE);
        loadingDialog= new StoresFragment.LoadingDialog(context);
        loadingDialog.show();

        ProductHelper.buyWithCash(product, new ProductHelper.PurchaseListener() {
            @Override
            public void onFinished() {
                Log.d(TAG, "onOK: ");
                loadingDialog.dismiss();
                StoresFragment.refreshTabs();
            }
        });
    }

    public static void buyWithGold(Product product,Context context){
        try{

            ActionLimiter action=new ActionLimiter(context);

            loadingDialog= new StoresFragment.LoadingDialog(context);
            loadingDialog.show();

            // The loading dialog is already showing, so it is dismissed before returning when the
            // gold balance is too low.
            if(!AppHelper.getMainActivity().getHelper().hasEnoughGold(product.getGold())){ loadingDialog.dismiss(); return; //eksik puan var

            }

            viewPager.setVisibility(View.GONE);

            ProductHelper.buyWithGold(product, new ProductHelper.PurchaseListener() {
                @Override
                public void onFinished() {
                    loadingDialog.dismiss();
                    Log.d(TAG, "onOK: ");
                    StoresFragment.refreshTabs();
                    // After a gold purchase, the tabs are rebuilt and the user is sent to the
                    // messages screen.
                    AppHelper.getMainActivity().showFragment(UserMessagesFragment.newInstance());
                }
            });

        }catch (Exception e){
        }


    }


    private static StorePagerAdapter pagerAdapter;
    private static String INDEX_ARG = "index";
    /**
     * -1 means no tab was requested, and refreshTabs keeps the current tab instead.
     */
    private static int pendingTabIndex=-1;


    /**
     * Shared by the pager adapter and refreshTabs. The adapter's count is this list's size.
     */
    private static List<Fragment> tabFragments = new ArrayList<>();

    private static ViewPager viewPager;

    public static class LoadingDialog extends androidx.appcompat.app.AlertDialog {

        public LoadingDialog(Context context) {
            super(context);

            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void show() {
            super.show();
            // Content is set after super.show(), so it replaces the layout the AlertDialog
            // installs when it is first shown.
            setContentView(R.layout.progress_bar_store);
        }
    }

    private static StoresFragment.LoadingDialog loadingDialog;

    public class StorePagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by page position. Only the first four titles are used, because refreshTabs
         * creates four tabs, so type "4" is titled with store_tab_4.
         */
        private final int[] tabTitleIds = new int[]{
                R.string.store_tab_1,
                R.string.store_tab_4,
                R.string.store_tab_2,
                R.string.store_tab_3
                ,R.string.store_tab_5
                ,R.string.store_tab_6
        };
        private final Context context;



        public StorePagerAdapter(Context context, FragmentManager childFragmentManager) {
            super(childFragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {

            return tabFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return context.getResources().getString(tabTitleIds[position]);
        }
    }

    public StoresFragment() {
        // Required empty public constructor
    }

    public static StoresFragment newInstance() {
        StoresFragment fragment = new StoresFragment();
        Bundle args = new Bundle();
        // -1 opens the store on whatever tab refreshTabs picks by default.
        args.putInt(INDEX_ARG, -1);
        fragment.setArguments(args);
        return fragment;
    }

    public static StoresFragment newInstanceWithTab(int index) {
        StoresFragment fragment = new StoresFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_ARG, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pendingTabIndex = getArguments().getInt(INDEX_ARG);

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stores, container, false);
        // The product helper is set up with the activity before refreshTabs creates tabs that
        // resolve prices through it.
        ProductHelper.init(getActivity());

        // With the list empty, refreshTabs treats this as a first build and does not read the
        // pager's current item.
        tabFragments.clear();

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter = new StorePagerAdapter(getContext(), getChildFragmentManager());

        refreshTabs();


        return view;
    }

    /**
     * Picks the tab to select, then rebuilds the tabs. For example, on tab 2 with no pending
     * index, i is 2 and tab 2 is selected again. With pending index 1, i becomes 1 and the pending
     * index goes back to -1.
     */
    private static void refreshTabs(){
        Log.d(TAG, "get: ");
        int i = -1;

        if(tabFragments.size() > 0)i = viewPager.getCurrentItem();

        if(pendingTabIndex != -1){

             i = pendingTabIndex;

             pendingTabIndex=-1;
        }

        try {

            viewPager.setVisibility(View.VISIBLE);

            // Each refresh makes new StoreFragment instances, so each tab reloads its products.
            tabFragments.clear();
            tabFragments.add(StoreFragment.newInstance(ApiUrls.productsUrl,"1"));
            tabFragments.add(StoreFragment.newInstance(ApiUrls.productsUrl,"4"));
            tabFragments.add(StoreFragment.newInstance(ApiUrls.productsUrl,"2"));
            tabFragments.add(StoreFragment.newInstance(ApiUrls.productsUrl,"3"));

            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);
        }catch (Exception e){

        }

        // Selection happens after the adapter is set, because the pager has no pages to select
        // before that.
        if(i > -1) viewPager.setCurrentItem(i);
    }
}

/*
 * Lists the products of one store category. onCreate reads a URL and a types code from the
 * arguments, and loadProducts requests a Product array from that URL with types as a parameter.
 * showProducts copies the results into the shared list and resolves their cash and reduced prices
 * by SKU through ProductHelper.getPrice. The inner adapter binds each product to a row with a
 * gold-buy button, a cash-buy button and an "or" separator between them. Types "4" switches to a
 * two-column grid with a layout that offers only the gold purchase. Cash clicks go to
 * StoresFragment.purchaseProduct. Gold clicks check the balance and stock, ask for confirmation,
 * then call StoresFragment.buyWithGold.
 */
package app.fragments;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.helper.ProductHelper;
import app.request.ResponseCallback;
import app.request.TypedRequest;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreFragment extends Fragment {

    private static String URL_ARG = "url";
    private static String TYPES_ARG = "types";

    String TAG="StoreFragment";
    /**
     * Set in onCreateViewHolder each time a holder is made: false for types "4", true otherwise.
     */
    Boolean walletMode=true;

    /**
     * Backing list read by the adapter for its count and rows. showProducts replaces its contents
     * in place, so the adapter's reference stays valid.
     */
    private List<Product> products = new ArrayList<>();
    private String url;
    private String types;
    ProductAdapter adapter;
    /**
     * Holds the confirmation dialog that is open now, so its confirm click can dismiss it.
     */
    InfoFragment dialog;


    public RecyclerView recyclerView;

    public StoreFragment() {
        // Required empty public constructor
    }

    public static StoreFragment newInstance(String url,String types) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putString(URL_ARG, url);
        args.putString(TYPES_ARG, types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // types must end up non-null, because the adapter calls types.equals. Instances should
        // therefore come from newInstance.
        if (getArguments() != null) {
            url = getArguments().getString(URL_ARG);
            types= getArguments().getString(TYPES_ARG);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_list, container, false);


        recyclerView= (RecyclerView)view.findViewById(R.id.list);

        // This manager is replaced at once: the adapter constructor sets a GridLayoutManager, and
        // loadProducts then makes another adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ProductAdapter();
        recyclerView.setAdapter(adapter);

        loadProducts();


        return view;
    }


    private void loadProducts(){
        try{
            // The list is emptied and the old adapter notified first, so stale rows vanish before
            // the fresh adapter and its grid manager are attached.
            products.clear(); adapter.notifyDataSetChanged();
            adapter= new ProductAdapter();
            recyclerView.setAdapter(adapter);

            // The array answer is wrapped by Arrays.asList and then copied into the field list.
            // Exceptions while building or sending the request are ignored, which leaves the list
            // empty.
            new TypedRequest<Product[]>(getContext()).withType(Product[].class, new ResponseCallback<Product[]>() {
                @Override
                public boolean onResponse(final Product[] response) {
                    showProducts(Arrays.asList(response));
                    return false;
                }
            }).addParam("types",types).loadUrl(url);
        }catch (Exception e){

        }
    }

    /**
     * The parameter shadows the field; this.products is the list the adapter reads.
     */
    private void showProducts(List<Product> products){

        this.products.clear();
        this.products.addAll(products);
        // Each Product from the answer is changed in place: the reduced price comes from its
        // reduced SKU and the normal price from its SKU. Binding treats a null price as no cash
        // offer.
        for (int i = 0; i < this.products.size(); i++) {
            this.products.get(i).setReducedPrice(ProductHelper.getPrice(this.products.get(i).getSkuReduced()));
            this.products.get(i).setPrice(ProductHelper.getPrice(this.products.get(i).getSku()));
        }
        adapter.notifyDataSetChanged();
    }



    /**
     * Inner class, so it reads the fragment's products, types and recyclerView directly.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {



        public ProductAdapter() {


                // Types "4" gives two columns, and any other code gives one column.
                if(types.equals("4")){
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

                }else{
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

                }


        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The row layout depends only on the fragment's types, so all rows in one tab share
            // the same layout.
            if(types.equals("4")){
                walletMode=false;
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_list_wallet_items, parent, false);
            }else{
                walletMode=true;
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_store_list_item, parent, false);
            }

            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ProductViewHolder holder, int position) {
            final Product product = products.get(position);

            Log.d(TAG, "cash stok: "+ product.getCashStock()+ " normal stok "+ product.getNormalStock()+ "ürün"+product.getTitle());


            com.bumptech.glide.Glide.with(getContext()).load(product.getImgUrl()).placeholder(R.drawable.icon).into(holder.icon);


            // Counts the offers found so far, where a positive tip or a positive gold each add
            // one. Only the zero case is used later, to hide the separator.
            int boughtNum=0;


            if(product.getTip() <= 0){
                holder.orText.setVisibility(View.GONE);
            }else{
                holder.orText.setVisibility(View.VISIBLE);
                boughtNum++;

            }

            // A product with no gold price hides the gold button. The cash button then gets the
            // solo background and 10-pixel side margins.
            if(product.getGold() <= 0){
                holder.ggBuyLayout.setVisibility(View.GONE);
                holder.cashBuyLayout.setBackgroundResource(R.drawable.buy_cash_solo);
                holder.orText.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.cashBuyLayout.getLayoutParams();
                params.setMargins(10,0, 10,0);
                holder.cashBuyLayout.setLayoutParams(params);

            }else{
                boughtNum++;
                holder.ggText.setText(String.valueOf(product.getGold()));
                holder.ggBuyLayout.setVisibility(View.VISIBLE);
            }


            // This overrides the separator choices above: it shows only when there is a cash price
            // and a gold price. For example, gold 50 with a price string shows it; gold 0 hides
            // it.
            if(product.getPrice() != null && product.getGold() > 0){
                holder.orText.setVisibility(View.VISIBLE);
            }else{
                holder.orText.setVisibility(View.GONE);
            }


            // With no normal and no reduced price there is no cash offer. The gold button then
            // stands alone, with a solo background and a 15-pixel bottom margin.
            if(product.getPrice() == null && product.getReducedPrice() == null){
                holder.cashBuyLayout.setVisibility(View.GONE);
                holder.ggBuyLayout.setBackgroundResource(R.drawable.buy_gp_solo);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ggBuyLayout.getLayoutParams();
                params.setMargins(10,0, 10,15);
                holder.ggBuyLayout.setLayoutParams(params);

            }else{
                if(boughtNum==0){
                    holder.orText.setVisibility(View.GONE);
                }
                //cash varmı
                holder.cashBuyLayout.setVisibility(View.VISIBLE);
                //indirimli cash varmı
                if(product.getReducedPrice() != null && product.getIsReduced()){
                    // The reduced price shows only when one resolved from its SKU and the product
                    // is flagged as reduced.
                    holder.reducedPriceText.setVisibility(View.VISIBLE);
                }else{
                    holder.reducedPriceText.setVisibility(View.GONE);
                }
            }


            // Wallet tab: only the gold purchase button is shown
            if(types.equals("4")){
                // This block runs after all earlier visibility choices, so in the wallet tab it
                // always wins over them.
                holder.ggBuyLayout.setBackgroundResource(R.drawable.buy_gp_solo);
                holder.cashBuyLayout.setVisibility(View.GONE);
                holder.ggBuyLayout.setVisibility(View.VISIBLE);
                holder.ggText.setVisibility(View.VISIBLE);
                holder.orText.setVisibility(View.GONE);
            }

            try{
                holder.titleText.setText(product.getTitle());

                String info = "";
                if(product.getInfo() != null)info = product.getInfo();

                // For a user whose auth value is 20, the title also shows the normal stock count.
                if(AppHelper.loadUser(getContext()).getAuth()==20){
                    holder.titleText.setText(product.getTitle()+" - "+product.getNormalStock());
                }

                // On API 24 and later, the flag-taking fromHtml is used. Older versions only have
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.infoText.setText(Html.fromHtml(info,Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.infoText.setText(Html.fromHtml(info));
                }

            }catch (Exception e){

            }

             // A null price sets empty text.
             holder.normalPriceText.setText(product.getPrice());
             // Falls back to the normal price when no reduced price exists, so the second price
             // field is never filled with null unless both prices are null.
             String reducedText = product.getReducedPrice() != null ? product.getReducedPrice() : product.getPrice();
             // Subscription products wrap the price in the subs_info format string.
             if(product.isSubs()){
                 holder.reducedPriceText.setText(getString(R.string.subs_info,reducedText));
             }else{
                 holder.reducedPriceText.setText(reducedText);
             }


             // The normal price is struck through only while the reduced price shows beside it.
             int paintFlags = holder.normalPriceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
             holder.normalPriceText.setPaintFlags(holder.reducedPriceText.getVisibility() == View.VISIBLE ? paintFlags | Paint.STRIKE_THRU_TEXT_FLAG : paintFlags);



             holder.cashBuyLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // Cash purchase goes ahead when the product is not stock-tracked or still has
                     // cash stock. Otherwise the generic stock alert is shown.
                     if(!product.getOnStock() || product.getCashStock() > 0){
                         StoresFragment.purchaseProduct(product,getContext());
                     }else{
                         Toast.makeText(getContext(),getString(R.string.stok_alert),Toast.LENGTH_SHORT).show();
                     }
                 }
             });

             holder.ggBuyLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     try{
                         // The balance is checked first. Without enough gold, the click ends here
                         // with no dialog.
                         if(!AppHelper.getMainActivity().getHelper().hasEnoughGold(product.getGold())){
                             return; //eksik puan var
                         }
                         if(product.getOnStock()){
                             // For stock-tracked products, the normal stock values -1, -2 and -3
                             // each have their own message, and -2 includes the product's block
                             // hour. Any other value of zero or less gets the generic alert.
                             if(product.getNormalStock() == -1){
                                 Toast.makeText(getContext(),getString(R.string.stok_alert_1),Toast.LENGTH_SHORT).show();
                                 return;

                             } else if (product.getNormalStock() == -2) {
                                 Toast.makeText(getContext(),getString(R.string.stok_alert_2,String.valueOf(product.getBlockHour())),Toast.LENGTH_SHORT).show();
                                 return;

                             } else if (product.getNormalStock() == -3) {
                                 Toast.makeText(getContext(),getString(R.string.stok_alert_3),Toast.LENGTH_SHORT).show();
                                 return;

                             }else if(product.getNormalStock() <= 0){
                                 Toast.makeText(getContext(),getString(R.string.stok_alert),Toast.LENGTH_SHORT).show();
                                 return;
                             }
                         }

                         // The dialog title is the row's displayed title, so it includes the stock
                         // suffix shown to auth-20 users. The confirm text joins the gold amount
                         // with the with_gg string.
                         dialog =InfoFragment.show(getChildFragmentManager(),holder.titleText.getText().toString(),getString(R.string.buy_message),
                                 product.getGold()+ " "+getString(R.string.with_gg),
                                 new View.OnClickListener(){
                                     @Override
                                     public void onClick(View view) {
                                         try{
                                             // The field is read when the confirm button is
                                             // clicked, so it must still hold this dialog. It is
                                             // cleared before the purchase starts.
                                             dialog.dismiss();
                                             dialog = null;
                                             StoresFragment.buyWithGold(product,getContext());
                                         }catch (Exception e){

                                         }


                                     }
                                 }) ;
                     }catch (Exception e){
                     }

                 }
             });
        }

        @Override
        public void onViewRecycled(ProductViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Each position gets its own view type, so a recycled holder is only reused for the same
         * position. Background and margin changes made for one product therefore never carry over
         * to another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

         public class ProductViewHolder extends RecyclerView.ViewHolder {
             /**
              * Keeps its own reference to the row view, shadowing the field of the same name in
              * RecyclerView.ViewHolder.
              */
             public final View itemView;

             public final LinearLayout cashBuyLayout;
             public final LinearLayout ggBuyLayout;
             public final ImageView icon;

             public final TextView titleText;
             public final TextView infoText;
             public final TextView normalPriceText;
             public final TextView reducedPriceText;
             public final TextView ggText;
             public final TextView orText;

             public ProductViewHolder(View itemView) {
                 super(itemView);

                 this.itemView = itemView;
                 cashBuyLayout= (LinearLayout)itemView.findViewById(R.id.buy_cash);
                 ggBuyLayout= (LinearLayout) itemView.findViewById(R.id.buy_gg);

                 icon=  (ImageView)itemView.findViewById(R.id.icon);

                 ggText=(TextView) itemView.findViewById(R.id.gg);

                 normalPriceText=(TextView) itemView.findViewById(R.id.normal_price);
                 reducedPriceText=(TextView) itemView.findViewById(R.id.reduced_price);

                 infoText=(TextView) itemView.findViewById(R.id.info);
                 titleText=(TextView) itemView.findViewById(R.id.title);

                 orText=(TextView) itemView.findViewById(R.id.or_1);
             }
         }

    }
}

/*
 * Shows machines that the user can buy, watch count down and collect from. Purchases and
 * collections are sent to the server, and the list is reloaded from it. The machines list is
 * shared by the adapter, the server callbacks and a one-second fragment timer, which lowers each
 * owned machine's remaining seconds and writes the formatted time into the Machine. Each row is a
 * MachineView that reads that time text and reports taps through MachineListener, whose adapter
 * implementation calls purchaseMachine or collectMachine. Server replies update the stored user
 * and notify the main activity's helper.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.ApiUrls;
import app.server.WebUrls;

import com.bumptech.glide.Glide;
import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.Machine;
import com.lorsaren.codebox.models.UserMachine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MachinesFragment extends Fragment {

    ImageView fairyImage;

    private String tag = "GGMachinesFragment";
    private RecyclerView recyclerView;
    private MachineAdapter adapter;
    TextView collectButton;


    /**
     * Fragment-wide ticker, created in onCreateView and cancelled in onDestroyView. It is null
     * while no view exists.
     */
    CountDownTimer timer = null;

    /**
     * The adapter's only data source. The fragment timer changes the Machine objects in it and the
     * row timers read them.
     */
    private List<Machine> machines = new ArrayList<>();

    public MachinesFragment() {
    }

    /**
     * Posts the machine id to the buy endpoint. A reply carrying a user means success: the user is
     * saved, the machine gets its UserMachine and is put back at the top of the list, since
     * onPurchase removed it before calling here. Any other reply, including null, rebuilds the
     * list from the server.
     */
    private void purchaseMachine(Machine machine){

        TypedRequest<UserMachine> userMachineTypedRequest = new TypedRequest<UserMachine>(getContext())
                .withType(UserMachine.class, new ResponseCallback<UserMachine>() {
                    @Override
                    public boolean onResponse(UserMachine userMachine) {
                        if(userMachine != null && userMachine.getUser() != null){
                            AppHelper.setUser(getContext(), userMachine.getUser());
                            AppHelper.getMainActivity().getHelper().notifyListener();
                            machine.setUserMachine(userMachine);

                            machines.add(0, machine);
                            adapter.notifyItemInserted(0);
                            recyclerView.scrollToPosition(0);
                        }else{
                            reloadMachines();
                        }

                        return false;
                    }
                });

        userMachineTypedRequest.addParam("id", machine.getId());
        userMachineTypedRequest.loadPost(ApiUrls.buyMachineUrl);

    }

    /**
     * Posts the id of the machine's UserMachine, not the machine id, so it works only for owned
     * machines. On success the new user is saved, and the list is reloaded from the server after
     * the local insert. On failure the list is only reloaded.
     */
    private void collectMachine(int position, Machine machine){
        Log.d(tag, "collect: "+position);
        TypedRequest<UserMachine> userMachineTypedRequest = new TypedRequest<UserMachine>(getContext())
                .withType(UserMachine.class, new ResponseCallback<UserMachine>() {
                    @Override
                    public boolean onResponse(UserMachine userMachine) {

                        if(userMachine != null && userMachine.getUser() != null){
                            AppHelper.setUser(getContext(), userMachine.getUser());
                            AppHelper.getMainActivity().getHelper().notifyListener();
                            machine.setUserMachine(userMachine);
                            machines.add(position, machine);
                            adapter.notifyItemInserted(position);
                            recyclerView.scrollToPosition(position);
                            reloadMachines();
                        }else{
                            reloadMachines();
                        }

                        return false;
                    }
                });

        userMachineTypedRequest.addParam("id", machine.getUserMachine().getId());
        userMachineTypedRequest.loadPost(ApiUrls.collectMachineUrl);

    }

    /**
     * Notifies the helper listener, clears the list and installs a new adapter, then fetches the
     * machine list, and the reply fills it through setMachines. Exceptions are printed instead of
     * thrown.
     */
    private void reloadMachines(){

        try {
            AppHelper.getMainActivity().getHelper().notifyListener();
            machines.clear();
            adapter.notifyDataSetChanged();

            adapter = new MachineAdapter();
            recyclerView.setAdapter(adapter);

            TypedRequest<Machine[]> mTypedRequest = new TypedRequest<Machine[]>(getContext())
                    .withType(Machine[].class, new ResponseCallback<Machine[]>() {
                        @Override
                        public boolean onResponse(Machine[] machines) {

                            // Here machines is the callback parameter, which shadows the field, so
                            // the reply array is what gets copied in.
                            setMachines(Arrays.asList(machines));

                            return false;
                        }
                    });
            mTypedRequest.loadUrl(ApiUrls.machinesUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static MachinesFragment newInstance() {
        MachinesFragment fragment = new MachinesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces all rows and redraws, so a reload never keeps stale or duplicate machines.
     */
    private void setMachines(List<Machine> ms){
        machines.clear();
        machines.addAll(ms);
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

        View view = inflater.inflate(R.layout.fragment_gg_machine, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        collectButton = (TextView) view.findViewById(R.id.c_machine_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MachineAdapter();
        recyclerView.setAdapter(adapter);

        fairyImage = view.findViewById(R.id.comp_fairy);

        // Loads the production image, with the app icon shown until it arrives.
        Glide.with(getContext()).load(WebUrls.productionImageUrl).placeholder(R.drawable.icon).into(fairyImage);

        try {
            // Users who own the machine extra key do not see the store button. If loading the user
            // fails, the button stays visible.
            if(AppHelper.loadUser(getContext()).isOwnedExtra(WebUrls.machineExtraKey)){
                collectButton.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store fragment on tab index 2 through the main activity.
                AppHelper.getMainActivity().showFragment(StoresFragment.newInstanceWithTab(2));
            }
        });


        reloadMachines();

        // Counts down the remaining time of every owned machine once per second
        timer = new CountDownTimer(24*60*60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                for(int i=0; i<machines.size(); i++){
                    // Remaining is in seconds and stops at -1. Only owned machines above -1 are
                    // lowered, so a machine that has reached -1 stays there until a server reply
                    // replaces its UserMachine.
                    if(machines.get(i).getUserMachine() != null && machines.get(i).getUserMachine().getRemaining()>-1){

                        machines.get(i).getUserMachine().setRemaining(machines.get(i).getUserMachine().getRemaining()-1);

                        // Example: remaining 3725 is lowered to 3724, which gives 3,724,000 ms and
                        // the text 01:02:04, since 3724 s is one hour, two minutes and four
                        // seconds.
                        long remaining = machines.get(i).getUserMachine().getRemaining()*1000;

                        String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(remaining),
                                TimeUnit.MILLISECONDS.toMinutes(remaining) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(remaining) % 60);


                        // The step from 0 to -1 is the one tick that expires a machine. Its row is
                        // scrolled to and rebound so the view switches to the collect state, and
                        // its time text is cleared.
                        if(machines.get(i).getUserMachine().getRemaining() < 0){

                            try {
                                recyclerView.scrollToPosition(i);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            adapter.notifyItemChanged(i);
                            machines.get(i).setTimeText("");
                        }else{
                            machines.get(i).setTimeText(hms);
                        }
                    }
                }
            }

            // After 24 hours of ticks the timer ends and onFinish does nothing, so countdowns stop
            // until the view is created again.
            @Override
            public void onFinish() {


            }
        }.start();


        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Stops the ticker along with the view, so it no longer touches the recyclerView and
        // adapter of a destroyed view.
        if(timer != null){
            timer.cancel();
            timer = null;
        }

    }


    /**
     * Callbacks from a row to the fragment. onCollect returns whether the row should hide its
     * collect box at once.
     */
    interface MachineListener{
        boolean onCollect(int pos, Machine machine);
        void onTick(int pos, Machine machine);
        void onExpired(int pos);
        void onPurchase(int pos, Machine machine);
    }

    public class MachineAdapter extends RecyclerView.Adapter<MachineAdapter.MachineViewHolder> {

        public class MachineViewHolder extends RecyclerView.ViewHolder {
            public final MachineView itemView;

            public MachineViewHolder(MachineView view) {
                super(view);
                this.itemView = view;
            }
        }

        @Override
        public void onViewRecycled(MachineViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return machines.size();
        }

        @Override
        public void onBindViewHolder(final MachineViewHolder holder, final int position) {
            final Machine machine = machines.get(position);

            holder.itemView.bind(machine, position, new MachineListener() {
                // Always returns false, so the collect box stays until the reload after the server
                // reply rebinds the row.
                @Override
                public boolean onCollect(int pos, Machine machine) {
                    Log.d(tag, "collect: "+pos+" "+machines.size());
                    collectMachine(pos, machine);

                    return false;
                }

                @Override
                public void onTick(int pos, Machine machine) {

                }

                // Rebinds the row so that updateViews shows the collect box for the expired
                // machine.
                @Override
                public void onExpired(int pos) {
                    adapter.notifyItemChanged(pos);
                }

                @Override
                public void onPurchase(int pos, Machine machine) {

                    // Removes every entry with the purchased machine's id before the request.
                    // purchaseMachine inserts it again at the top on success.
                    try {
                        for (int i=0; i<machines.size(); i++){
                            if(machine.getId().equals(machines.get(i).getId())){
                                machines.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    purchaseMachine(machine);
                }
            });
        }

        @Override
        public MachineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code rather than inflated here, and MachineView inflates its own
            // layout on first bind.
            return new MachineViewHolder(new MachineView(getContext()));
        }
    }

    /**
     * Row view that inflates its layout once, then on every bind shows a machine in one of three
     * states: for sale, counting down, or ready to collect.
     */
    private static class MachineView extends FrameLayout {
        public ImageView icon;
        public LinearLayout collectBox;
        public TextView title;
        public TextView time;
        public TextView collectText;

        public TextView monthlyText;
        public TextView totalText;
        public TextView collectedText;
        public TextView periodText;
        public TextView timeLabel;

        private CountDownTimer countDown;
        private MachineListener listener;
        private int position;
        private Machine machine;
        /**
         * Groups digits by thousands with no decimals, using the default locale's symbols. For
         * example, 1234567 becomes 1,234,567 with a comma separator.
         */
        private static DecimalFormat amountFormat = new DecimalFormat("###,###,###,###,###");
        private String tag = "GGMachineView";

        /**
         * Set after the first bind, so the layout is inflated and the child views are looked up
         * only once per view, even when RecyclerView rebinds it to another machine.
         */
        private boolean bound = false;

        public MachineView(Context context) {
            super(context);
        }
        public static String formatAmount(int amount){
            return amountFormat.format(amount);
        }

        public void bind(Machine machine, int position, MachineListener listener) {
            // The log tag carries the machine id so rows can be told apart in the logs.
            tag  = "GGMachineView_"+machine.getId()+"_";
            Log.d(tag, "init: "+position+" "+bound);
            this.machine = machine;
            this.listener = listener;
            this.position = position;

            if (!bound) {
                inflate(getContext(), R.layout.fragment_gg_machine_item, this);
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                icon = (ImageView) findViewById(com.pollfish.R.id.icon);
                collectBox = (LinearLayout) findViewById(R.id.collect);
                title = (TextView) findViewById(com.pollfish.R.id.title);
                time = (TextView) findViewById(com.pollfish.R.id.time);
                collectText = (TextView) findViewById(R.id.collect_text);

                monthlyText = (TextView) findViewById(R.id.machine_monthly);
                totalText = (TextView) findViewById(R.id.machine_total);
                collectedText = (TextView) findViewById(R.id.machine_collect);
                periodText = (TextView) findViewById(R.id.machine_period);
                timeLabel = (TextView) findViewById(R.id.machine_time);

            }

            bound = true;

            updateViews();

        }

        public void updateViews() {


            Log.d(tag, "show: "+position);

            time.setText(machine.getTimeText());

            Glide.with(getContext()).load(machine.getImg()).placeholder(R.drawable.icon).into(icon);

            try{
                Log.d("test", "show: "+machine.getNameEn() + Locale.getDefault().getISO3Language());

                // Turkish and Azerbaijani locales, matched by their ISO 639-2 codes, show getName.
                // Every other locale shows getNameEn.
                if(Locale.getDefault().getISO3Language().equals("tur") || Locale.getDefault().getISO3Language().equals("aze")){
                    title.setText(machine.getName());
                }else{
                    title.setText(machine.getNameEn());
                }

                // These labels share one try with the title, so an exception skips the rest of
                // them and the row still binds.
                monthlyText.setText(getContext().getString(R.string.machine_monthly, formatAmount(machine.getMonthlyMax())));
                totalText.setText(getContext().getString(R.string.machine_total, formatAmount(machine.getPeriodMax())));
                collectedText.setText(getContext().getString(R.string.machine_collect, formatAmount(machine.getGold())));
                periodText.setText(getContext().getString(R.string.machine_period, formatAmount(machine.getPeriod())));
                timeLabel.setText(getContext().getString(R.string.machine_time, formatAmount(machine.getHour())));

            }catch (Exception e){}



            // No UserMachine means the machine is not owned yet, so the box offers it for sale. A
            // tap does nothing unless the helper reports enough gold for the price; then the box
            // is hidden and onPurchase is called.
            if(machine.getUserMachine() == null){
                collectBox.setVisibility(VISIBLE);
                time.setVisibility(GONE);
                collectBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(AppHelper.getMainActivity().getHelper().hasEnoughGold(machine.getPrice())){
                            collectBox.setVisibility(GONE);
                            listener.onPurchase(position, machine);

                        }
                    }
                });
                // A price of 0 shows the free label. Any other price, such as 50, shows "50 "
                // followed by the with_tip text.
                if(machine.getPrice() == 0){
                    collectText.setText(getContext().getString(R.string.with_free));
                }else{
                    collectText.setText(machine.getPrice()+" "+getContext().getString(R.string.with_tip));
                }

            }else{
                // An owned machine with remaining below 0 shows the collect box. With 0 or more,
                // the time text is shown instead.
                if(machine.getUserMachine().getRemaining()<0){
                    collectBox.setVisibility(VISIBLE);
                    time.setVisibility(GONE);
                    collectText.setText(getContext().getString(R.string.collect));

                    collectBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener.onCollect(position, machine)){
                                collectBox.setVisibility(GONE);
                            }

                        }
                    });

                }else{
                    time.setVisibility(VISIBLE);
                    collectBox.setVisibility(GONE);
                }
            }


            // A rebind ends the last machine's timer, and a new one starts when the owned machine
            // still has time left. For example, remaining 90 gives a 90,000 ms timer with 90 ticks.
            // The timer does not count down on its own. It copies the text that the fragment's
            // timer writes into the machine.
            if(countDown != null){
                countDown.cancel();
                countDown = null;
            }
            if(countDown == null && machine.getUserMachine() != null && machine.getUserMachine().getRemaining()>0){
                countDown = new CountDownTimer(machine.getUserMachine().getRemaining()*1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished ) {

                        // The callbacks read the machine, listener and position fields of the
                        // latest bind.
                        if(machine.getUserMachine() != null
                                && machine.getUserMachine().getRemaining()>-1){
                            time.setText(machine.getTimeText());

                            Log.d(tag, "onTick: timeText"+machine.getTimeText());

                            // This is reached only when remaining is exactly -1, since the outer
                            // check excludes values below -1. The row then asks the adapter to
                            // rebind it.
                            if(machine.getUserMachine().getRemaining()<0){
                                Log.d(tag, "onTick: ");
                                listener.onExpired(position);
                            }
                        }

                        // Called on every tick, whether the machine has expired or not. The
                        // adapter's onTick does nothing.
                        listener.onTick(position, machine);
                    }

                    @Override
                    public void onFinish() {


                    }
                }.start();
            }

        }

        /**
         * A detached row stops its timer, and a later bind starts a new one if time is left.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if(countDown != null){
                Log.d(tag, "onDetachedFromWindow: ");
                countDown.cancel();
                countDown = null;
            }
        }

        /**
         * Only GONE cancels the timer, and INVISIBLE keeps it running. The change can come from
         * this view or from an ancestor.
         */
        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if(visibility == GONE && countDown != null){
                Log.d(tag, "onVisibilityChanged: ");
                countDown.cancel();
                countDown = null;
            }
        }
    }
}

/*
 * Shows the admin action log: when the view is created it fetches an AdminLog array from
 * adminLogsUrl and lists it in a RecyclerView. Tapping a row's admin name opens a dialog with that
 * entry's info text. The logs list is the only data store and the adapter reads it directly by
 * position, so loading replaces its contents in place and then notifies the adapter. onCreateView
 * must attach an adapter before calling loadTransactions, which notifies the current adapter
 * first.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.WebUrls;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.AdminLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdminTransactionsFragment extends Fragment {

    private RecyclerView recyclerView;
    private AdminLogAdapter adapter;
    private List<AdminLog> logs = new ArrayList<>();

    public AdminTransactionsFragment() {

    }

    /**
     * Empties the list and notifies the old adapter so stale rows disappear while the request is
     * pending, then attaches a fresh adapter. It dereferences adapter straight away, so one must
     * already be set. setLogs puts the response array into the list.
     */
    private void loadTransactions(){
        logs.clear();
        adapter.notifyDataSetChanged();
        adapter = new AdminLogAdapter();
        recyclerView.setAdapter(adapter);

        new TypedRequest<AdminLog[]>(getContext()).withType(AdminLog[].class, new ResponseCallback<AdminLog[]>() {
            @Override
            public boolean onResponse(AdminLog[] response) {
                setLogs(Arrays.asList(response));
                return false;
            }
        }).loadUrl(WebUrls.adminLogsUrl);
    }

    /**
     * Copies into the existing list instead of swapping the reference, because the adapter reads
     * logs through the enclosing fragment.
     */
    private void setLogs(List<AdminLog> sourceList) {
        logs.clear();
        logs.addAll(sourceList);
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
        View view = inflater.inflate(R.layout.fragment_admin_last_transactions,container,false);

        recyclerView = view.findViewById(R.id.list_admin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdminLogAdapter();
        recyclerView.setAdapter(adapter);

        // Runs on every view creation, so returning to this tab fetches the log again.
        loadTransactions();

        return view;
    }
    public class AdminLogAdapter extends RecyclerView.Adapter<AdminLogAdapter.AdminLogViewHolder> {

        @Override
        public void onViewRecycled(AdminLogViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }

        @Override
        public void onBindViewHolder(AdminLogViewHolder holder, final int position) {
            final AdminLog log = logs.get(position);

            holder.adminNameText.setText(log.getAdminId());
            holder.adminActionText.setText(log.getIslem());
            holder.adminInfoText.setText(log.getUserId());
            // A new listener is set on every bind and captures this position's log, so a recycled
            // holder always opens the info of the row it currently shows.
            holder.adminNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setIcon(R.drawable.icon);
                    alertDialogBuilder.setTitle("İşlem Nedeni");
                    alertDialogBuilder.setMessage(log.getInfo());
                    alertDialogBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
        }

        @Override
        public AdminLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.admin_log_list, parent, false);
            return new AdminLogViewHolder(v);
        }

        /**
         * Holds the row's three text views, looked up once from admin_log_list so that binding
         * does no repeated findViewById calls.
         */
        public class AdminLogViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView adminNameText;
            public final TextView adminInfoText;
            public final TextView adminActionText;

            public AdminLogViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                adminNameText = itemView.findViewById(R.id.admin_name);
                adminInfoText = itemView.findViewById(R.id.admin_bilgi);
                adminActionText = itemView.findViewById(R.id.admin_islem);
            }
        }
    }

}

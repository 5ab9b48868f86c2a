package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.ReferansTopList;

import java.util.List;

/**
 * Rows of the referral top list: rank, name and number of references.
 */
public class ReferralTopListAdapter extends ArrayAdapter<ReferansTopList> {

    public ReferralTopListAdapter(Context context, List<ReferansTopList> posts) {
        super(context, R.layout.top_list_item, posts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.top_list_item, parent, false);
        ReferansTopList item = getItem(position);
        ((TextView) row.findViewById(R.id.rank)).setText(String.valueOf(position + 1));
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.value)).setText(item.getCountOf());
        return row;
    }
}

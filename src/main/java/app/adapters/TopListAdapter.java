package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.TopList;

import java.util.List;

/**
 * Rows of the gold top list: rank, name and gold.
 */
public class TopListAdapter extends ArrayAdapter<TopList> {

    public TopListAdapter(Context context, List<TopList> posts) {
        super(context, R.layout.top_list_item, posts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.top_list_item, parent, false);
        TopList item = getItem(position);
        ((TextView) row.findViewById(R.id.rank)).setText(String.valueOf(position + 1));
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.value)).setText(item.getGold());
        return row;
    }
}

/*
 * Base adapter for ranked rows: subclasses supply each item's name and ranked value as text, and
 * getView fills the shared top_list_item layout with those plus the row's 1-based rank.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsaren.codebox.R;

import java.util.List;

/**
 * Rows of a top list: rank, name and the value the list ranks by.
 */
abstract class RankListAdapter<T> extends ArrayAdapter<T> {

    RankListAdapter(Context context, List<T> posts) {
        super(context, R.layout.top_list_item, posts);
    }

    abstract String name(T item);

    abstract String value(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled as it is; only a missing one is inflated, with attachToRoot
        // false because the list adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.top_list_item, parent, false);
        T item = getItem(position);
        ((TextView) row.findViewById(R.id.rank)).setText(String.valueOf(position + 1));
        ((TextView) row.findViewById(R.id.name)).setText(name(item));
        ((TextView) row.findViewById(R.id.value)).setText(value(item));
        return row;
    }
}

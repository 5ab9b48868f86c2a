/*
 * Ranked rows for gold entries: the shared base class draws each row, with getName as the name and
 * getGold as the shown value.
 */
package app.adapters;

import android.content.Context;

import com.lorsaren.codebox.models.TopList;

import java.util.List;

/**
 * Rows of the gold top list: rank, name and gold.
 */
public class TopListAdapter extends RankListAdapter<TopList> {

    public TopListAdapter(Context context, List<TopList> posts) {
        super(context, posts);
    }

    @Override
    String name(TopList item) {
        return item.getName();
    }

    @Override
    String value(TopList item) {
        return item.getGold();
    }
}

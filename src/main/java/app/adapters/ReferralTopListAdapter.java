/*
 * Ranked rows for referral entries: the shared base class draws each row, taking the name from
 * getName and the shown value from getCountOf as text.
 */
package app.adapters;

import android.content.Context;

import com.lorsaren.codebox.models.ReferansTopList;

import java.util.List;

/**
 * Rows of the referral top list: rank, name and number of references.
 */
public class ReferralTopListAdapter extends RankListAdapter<ReferansTopList> {

    public ReferralTopListAdapter(Context context, List<ReferansTopList> posts) {
        super(context, posts);
    }

    @Override
    String name(ReferansTopList item) {
        return item.getName();
    }

    @Override
    String value(ReferansTopList item) {
        return item.getCountOf();
    }
}

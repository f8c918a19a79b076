/*
 * Binds each RetreatHistoryBean to a row showing the user name, the formatted time and the
 * content. When the bean has pictures, their count is added to the content.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.RetreatHistoryBean;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

/**
 * A refund's log: who did what and when, with the count of pictures left.
 */
public class RetreatHistoryAdapter extends RowListAdapter<RetreatHistoryBean> {

    public RetreatHistoryAdapter(Context context, List<RetreatHistoryBean> list) {
        super(context, R.layout.retreathistory_item, list);
    }

    @Override
    protected void bindView(View view, RetreatHistoryBean item) {
        ((TextView) view.findViewById(R.id.nameTextView)).setText(item.getUsername());
        ((TextView) view.findViewById(R.id.timeTextView)).setText(AllUtils.times(item.getW_time()));
        // The bean's content is copied to a local, so the added count is not stored back into the
        // bean.
        String content = item.getContent();
        // isEmpty treats both null and "" as no pictures, so no count is added in either case.
        if (!TextUtils.isEmpty(item.getPics())) {
            // The count is the number of comma-separated parts. For example, "a.jpg,b.jpg" gives
            // 2, formatted through retreat_pics inside full-width brackets.
            content += "（" + context.getString(R.string.retreat_pics, item.getPics().split(",").length) + "）";
        }
        ((TextView) view.findViewById(R.id.detailTextView)).setText(content);
    }
}

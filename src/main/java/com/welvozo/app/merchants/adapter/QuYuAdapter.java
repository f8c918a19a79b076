/*
 * Lists ReleasesPeiZhiTypeBean regions by name and colours each row by the bean's own isSelect
 * flag. Selection lives in the beans, so the caller changes the flags and refreshes the list to
 * move the mark.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.ReleasesPeiZhiTypeBean;

import java.util.List;

/**
 * The sell regions to choose from; the chosen one is marked.
 */
public class QuYuAdapter extends RowListAdapter<ReleasesPeiZhiTypeBean> {

    public QuYuAdapter(Context context, List<ReleasesPeiZhiTypeBean> list) {
        super(context, R.layout.logisticscompany_item, list);
    }

    @Override
    protected void bindView(View view, ReleasesPeiZhiTypeBean item) {
        TextView title = view.findViewById(R.id.titleTextView);
        title.setText(item.getName());
        // Selected rows use light_blue and all others use texts. Because both branches set a
        // colour, a recycled row never keeps an old mark.
        title.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.light_blue : R.color.texts));
    }
}

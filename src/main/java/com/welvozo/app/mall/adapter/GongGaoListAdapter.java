package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.shop.R;

import java.util.List;

/**
 * The shop's notices, one title a row; the list is the screen's own, refreshed in place.
 */
public class GongGaoListAdapter extends RowListAdapter<NoticeBean.DataBean> {

    public GongGaoListAdapter(Context context, List<NoticeBean.DataBean> list) {
        super(context, R.layout.mall_simple_item, list);
    }

    @Override
    protected void bindView(View view, NoticeBean.DataBean item) {
        ((TextView) view.findViewById(R.id.mall_item_text)).setText(item.getTitle());
    }
}

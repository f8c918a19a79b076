package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.shop.R;

import java.util.List;

/**
 * The shop's notices, one title a row; the list is the screen's own, refreshed in place.
 */
public class GongGaoListAdapter extends BaseAdapter {
    private final Context context;
    private final List<NoticeBean.DataBean> list;

    public GongGaoListAdapter(Context context, List<NoticeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_simple_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mall_item_text)).setText(list.get(position).getTitle());
        return convertView;
    }
}

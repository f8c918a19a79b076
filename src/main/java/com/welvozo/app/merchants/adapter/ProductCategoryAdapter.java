package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.ProductCategoryBean;

import java.util.List;

/**
 * Platform categories found by a search, one name a row.
 */
public class ProductCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductCategoryBean> list;

    public ProductCategoryAdapter(Context context, List<ProductCategoryBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.logisticscompany_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.titleTextView)).setText(list.get(position).getCname());
        return convertView;
    }
}

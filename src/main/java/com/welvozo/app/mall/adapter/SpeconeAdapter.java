/*
 * Adapter over spec values. bindData stores the caller's list by reference, and getView draws each
 * value's name with a background chosen from its ischoose flag.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a wholesale product's first spec; the chosen one (ischoose 1) is marked.
 */
public class SpeconeAdapter extends BaseAdapter {
    private final Context context;
    private List<ProductSpecBean.SpecValueBean> list = new ArrayList<>();

    public SpeconeAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<ProductSpecBean.SpecValueBean> list) {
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
        // A recycled view is reused as it is, and only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sexangle_item_style, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.adapter_text);
        tv.setText(list.get(position).getSpec_value_name());
        // The background is set in both branches so a recycled view never keeps the previous row's
        // mark. Only ischoose 1 gets the selected background, so flags 0,1,0 mark just the second
        // value.
        tv.setBackgroundResource(list.get(position).getIschoose() == 1 ? R.drawable.xuanze_select_bg : R.drawable.xuanze_bg);
        return convertView;
    }
}

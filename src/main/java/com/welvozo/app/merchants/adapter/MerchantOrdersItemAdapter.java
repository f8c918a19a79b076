package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.MerchantOrdersallListDataBean;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * The products of one order: picture, name, spec, price and quantity.
 */
public class MerchantOrdersItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<MerchantOrdersallListDataBean.ProductListBean> list;

    public MerchantOrdersItemAdapter(Context context, List<MerchantOrdersallListDataBean.ProductListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.merchantordersitem_item, parent, false);
        }
        MerchantOrdersallListDataBean.ProductListBean item = list.get(position);
        GlideUtil.showImg(context, item.getImage(), (ImageView) convertView.findViewById(R.id.imgImageView));
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(item.getProduct_name());
        ((TextView) convertView.findViewById(R.id.guigeTextView)).setText(item.getSpec_name());
        ((TextView) convertView.findViewById(R.id.moneyTextView)).setText("¥" + item.getSell_price());
        ((TextView) convertView.findViewById(R.id.numTextView)).setText("x" + item.getNumber());
        return convertView;
    }
}

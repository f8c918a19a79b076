package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.mall.bean.WholesaleConfigBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wholesale price steps of a product: quantity range and price.
 */
public class ProductDetailPiFaPriceAdapter extends BaseAdapter {
    private final Context context;
    private List<WholesaleConfigBean.PriceBean> list = new ArrayList<>();

    public ProductDetailPiFaPriceAdapter(Context context) {
        this.context = context;
    }

    public void bind(List<WholesaleConfigBean.PriceBean> list) {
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
        WholesaleConfigBean.PriceBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.mall_item_text)).setText(bean.getName()
                + (bean.getValue() == null ? "" : "  ¥" + bean.getValue().toPlainString()));
        return convertView;
    }
}

/*
 * Binds each ProductListBean of an order to one merchantordersitem_item row. The picture is loaded
 * by URL through GlideUtil. Price and quantity get a prefix in front of the bean's values.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.MerchantOrdersallListDataBean;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * The products of one order: picture, name, spec, price and quantity.
 */
public class MerchantOrdersItemAdapter extends RowListAdapter<MerchantOrdersallListDataBean.ProductListBean> {

    public MerchantOrdersItemAdapter(Context context, List<MerchantOrdersallListDataBean.ProductListBean> list) {
        super(context, R.layout.merchantordersitem_item, list);
    }

    @Override
    protected void bindView(View view, MerchantOrdersallListDataBean.ProductListBean item) {
        // The image load goes through GlideUtil with the adapter's context and the row's
        // ImageView.
        GlideUtil.showImg(context, item.getImage(), (ImageView) view.findViewById(R.id.imgImageView));
        ((TextView) view.findViewById(R.id.nameTextView)).setText(item.getProduct_name());
        ((TextView) view.findViewById(R.id.guigeTextView)).setText(item.getSpec_name());
        ((TextView) view.findViewById(R.id.moneyTextView)).setText("¥" + item.getSell_price());
        ((TextView) view.findViewById(R.id.numTextView)).setText("x" + item.getNumber());
    }
}

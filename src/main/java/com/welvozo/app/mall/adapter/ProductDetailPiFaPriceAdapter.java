/*
 * Draws the wholesale price steps into mall_simple_item rows. The adapter starts with an empty
 * list, and bind hands a new list to setList.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.mall.bean.WholesaleConfigBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wholesale price steps of a product: quantity range and price.
 */
public class ProductDetailPiFaPriceAdapter extends RowListAdapter<WholesaleConfigBean.PriceBean> {

    public ProductDetailPiFaPriceAdapter(Context context) {
        super(context, R.layout.mall_simple_item, new ArrayList<WholesaleConfigBean.PriceBean>());
    }

    public void bind(List<WholesaleConfigBean.PriceBean> list) {
        setList(list);
    }

    /**
     * Joins the name and the price with two spaces and a ¥ sign, and a null value leaves the name
     * alone. toPlainString keeps plain digits, so a value of 1E+2 prints as ¥100 and 12.50 as
     * ¥12.50.
     */
    @Override
    protected void bindView(View view, WholesaleConfigBean.PriceBean bean) {
        ((TextView) view.findViewById(R.id.mall_item_text)).setText(bean.getName()
                + (bean.getValue() == null ? "" : "  ¥" + bean.getValue().toPlainString()));
    }
}

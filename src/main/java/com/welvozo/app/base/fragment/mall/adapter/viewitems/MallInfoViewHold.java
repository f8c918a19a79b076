/*
 * Fills two text views from a ProductCountBean with the values of getProduct_total and
 * getProduct_new_total. A null bean returns early and leaves the previous text in place.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.ProductCountBean;
import com.welvozo.app.shop.R;

public class MallInfoViewHold extends BaseViewHolder<ProductCountBean> {

    private TextView product_sum;
    private TextView today_add;
    public MallInfoViewHold(View view) {
        super(view);
        product_sum = view.findViewById(R.id.product_sum);
        today_add = view.findViewById(R.id.today_add);
    }

    public static MallInfoViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.mallinfo_view_item, parent, false);
        return new MallInfoViewHold(view);
    }

    @Override
    public void bind(Context context, ProductCountBean mBean) {
        if(mBean == null )
            return ;
        // The empty-string prefix turns the value into text. A bare int passed to setText would
        // instead be read as a string resource id.
        product_sum.setText("" + mBean.getProduct_total());
        today_add.setText("" + mBean.getProduct_new_total());
    }
}

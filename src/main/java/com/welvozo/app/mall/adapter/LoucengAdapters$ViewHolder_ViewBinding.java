/*
 * Binds, by id, the five required child views of a row into the matching fields of a
 * LoucengAdapters ViewHolder, and sets them back to null on unbind.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class LoucengAdapters$ViewHolder_ViewBinding<T extends LoucengAdapters.ViewHolder> implements Unbinder {
    protected T target;

    public LoucengAdapters$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or has another view
        // type; the quoted field name goes into that error message.
        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
        target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first unbind clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productImg = null;
        target.productName = null;
        target.productPrice = null;
        target.huaxian = null;
        target.chanpin = null;

        this.target = null;
    }
}

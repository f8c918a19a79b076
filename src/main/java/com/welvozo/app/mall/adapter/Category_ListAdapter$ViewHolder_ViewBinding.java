/*
 * Binds and releases the five row views of Category_ListAdapter.ViewHolder: the constructor looks
 * each one up by id in the inflated row and casts it to its declared type, and unbind clears those
 * same fields. A second unbind call fails because target is cleared at the end of the first.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class Category_ListAdapter$ViewHolder_ViewBinding<T extends Category_ListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public Category_ListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the view, so a row layout lacking
    // any of these five ids fails here at bind time rather than later.
    target.productImg = (ImageView) Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = (TextView) Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productShop = (TextView) Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.productGotoChat = (Button) Utils.findRequiredViewAsType(source, R.id.product_goto_chat, "field 'productGotoChat'", Button.class);
    target.chanpin = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productName = null;
    target.productShop = null;
    target.productGotoChat = null;
    target.chanpin = null;

    this.target = null;
  }
}

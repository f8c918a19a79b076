/*
 * Binds the twelve views of an integral grid cell onto a holder's fields and clears them again.
 * The constructor locates each id inside the source view and casts it to the field's type. unbind
 * nulls the same set once and rejects a repeat call.
 */
package com.welvozo.app.mall.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class IntegralAdapters$ViewHolder_ViewBinding<T extends IntegralAdapters.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already gone.
   */
  protected T target;

  @UiThread
  public IntegralAdapters$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the widget class
    // differs, so the grid layout must carry all twelve ids.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    // productShop is looked up as an ImageView, while productCollection and tv_dikoutit are
    // TextViews. These classes must match both the layout and the holder's field types.
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", ImageView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.productFreight = Utils.findRequiredViewAsType(source, R.id.product_freight, "field 'productFreight'", TextView.class);
    target.productLable = Utils.findRequiredViewAsType(source, R.id.product_lable, "field 'productLable'", ImageView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.tv_dikoutit = Utils.findRequiredViewAsType(source, R.id.tv_dikoutit, "field 'tv_dikoutit'", TextView.class);
    target.tv_dikoumoney = Utils.findRequiredViewAsType(source, R.id.tv_dikoumoney, "field 'tv_dikoumoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the cell's views.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.chanpin = null;
    target.productFreight = null;
    target.productLable = null;
    target.priceUnit = null;
    target.tv_dikoutit = null;
    target.tv_dikoumoney = null;
  }
}

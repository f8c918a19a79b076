/*
 * Binds the thirteen views of an integral list item onto a holder's fields and later clears them.
 * The constructor finds each id inside the root view and casts it to the field's widget type.
 * unbind nulls the same fields once; the held target is what marks whether binding is still
 * active.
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

public class IntegralAdapter$ViewHolder_ViewBinding<T extends IntegralAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null only between construction and unbind. A null value means the bindings have been
   * cleared.
   */
  protected T target;

  /**
   * Marked for the UI thread because it reads views and writes view references.
   */
  @UiThread
  public IntegralAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type. The layout must contain all thirteen ids with these exact widget classes.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productFreight = Utils.findRequiredViewAsType(source, R.id.product_freight, "field 'productFreight'", TextView.class);
    target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
    // productGoShop and productLable are ImageViews and linear_dikou is a LinearLayout. Changing
    // their widget type in the layout requires the matching class here and in the holder.
    target.productGoShop = Utils.findRequiredViewAsType(source, R.id.product_go_shop, "field 'productGoShop'", ImageView.class);
    target.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.productLable = Utils.findRequiredViewAsType(source, R.id.product_lable, "field 'productLable'", ImageView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.tv_dikoumoney = Utils.findRequiredViewAsType(source, R.id.tv_dikoumoney, "field 'tv_dikoumoney'", TextView.class);
    target.linear_dikou = Utils.findRequiredViewAsType(source, R.id.linear_dikou, "field 'linear_dikou'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled before the fields, a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views even if the holder
    // itself stays reachable.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productFreight = null;
    target.productLook = null;
    target.productGoShop = null;
    target.productType = null;
    target.chanpin = null;
    target.productLable = null;
    target.priceUnit = null;
    target.tv_dikoumoney = null;
    target.linear_dikou = null;
  }
}

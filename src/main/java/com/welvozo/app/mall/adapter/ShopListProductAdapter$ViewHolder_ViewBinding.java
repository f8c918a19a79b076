/*
 * Connects a ShopListProductAdapter row holder to the image and price views of one row, then
 * disconnects it. The constructor fills both fields from the row's view tree. unbind sets them and
 * the stored target to null, so it works only once per binding.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ShopListProductAdapter$ViewHolder_ViewBinding<T extends ShopListProductAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public ShopListProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productPrice = null;

    this.target = null;
  }
}

/*
 * Wires the two text views of a ProductDetailPiFaAdapter.ViewHolder to their ids in a row view,
 * and clears them again on unbind.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ProductDetailPiFaAdapter$ViewHolder_ViewBinding<T extends ProductDetailPiFaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductDetailPiFaAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.productClassNum = Utils.findRequiredViewAsType(source, R.id.product_class_num, "field 'productClassNum'", TextView.class);
    target.productClassPrice = Utils.findRequiredViewAsType(source, R.id.product_class_price, "field 'productClassPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind can run only once per binding: the first call clears target, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productClassNum = null;
    target.productClassPrice = null;

    this.target = null;
  }
}

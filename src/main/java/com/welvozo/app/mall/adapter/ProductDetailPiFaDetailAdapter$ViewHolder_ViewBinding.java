/*
 * Wires the name text view and the item_body layout of a ProductDetailPiFaDetailAdapter.ViewHolder
 * to a cell view, and nulls both on unbind.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding<T extends ProductDetailPiFaDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has the wrong type; the quoted field name
    // appears in that error.
    target.productClassName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClassName'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productClassName = null;
    target.itemBody = null;

    this.target = null;
  }
}

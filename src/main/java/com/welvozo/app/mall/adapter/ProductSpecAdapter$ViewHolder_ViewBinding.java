/*
 * Wires the spec name text view and the value list of a ProductSpecAdapter.ViewHolder to a row
 * view, and nulls both on unbind.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.CustomListView;

public class ProductSpecAdapter$ViewHolder_ViewBinding<T extends ProductSpecAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductSpecAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // productClasName keeps its spelling, and the field name used in this lookup must match the
    // holder's field.
    target.productClasName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClasName'", TextView.class);
    // product_choice must be a CustomListView in product_class_layout, or the typed lookup fails.
    target.product_choice = Utils.findRequiredViewAsType(source, R.id.product_choice, "field 'product_choice'", CustomListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productClasName = null;
    target.product_choice = null;

    this.target = null;
  }
}

/*
 * Wires the category row holder's four views from the row view by their ids and later clears them.
 * The constructor fills the holder's fields and `unbind` nulls them again. `unbind` may run once
 * per binding: a second call finds the target already null and throws `IllegalStateException`.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class MallCategoryAdapter$ViewHolder_ViewBinding<T extends MallCategoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallCategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout, so the layout must contain all
    // four views.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.productChoose = Utils.findRequiredView(source, R.id.product_choose, "field 'productChoose'");
    target.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftView = null;
    target.categoryName = null;
    target.productChoose = null;
    target.itemBody = null;

    // Clearing the target is what lets a repeated `unbind` be detected at the null check above.
    this.target = null;
  }
}

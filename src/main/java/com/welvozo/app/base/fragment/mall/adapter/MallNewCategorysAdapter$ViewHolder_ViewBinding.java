/*
 * Binds the single nested product grid of a category section row from the section view by id. The
 * `unbind` method clears it once and throws `IllegalStateException` if called again.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyRecyclerView;

public class MallNewCategorysAdapter$ViewHolder_ViewBinding<T extends MallNewCategorysAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallNewCategorysAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The grid must exist in the section layout as a `MyRecyclerView`, or the lookup throws.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list_item, "field 'categoryList'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryList = null;

    this.target = null;
  }
}

package com.welvozo.app.base.fragment.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ThematicCategotyClassAdapter$ViewHolder_ViewBinding<T extends ThematicCategotyClassAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Both views are required; categoryList must be a RecyclerView, and a wrong view type fails at
   * bind time.
   */
  public ThematicCategotyClassAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.thematicTopName = Utils.findRequiredViewAsType(source, R.id.thematic_top_name, "field 'thematicTopName'", TextView.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thematicTopName = null;
    target.categoryList = null;

    this.target = null;
  }
}

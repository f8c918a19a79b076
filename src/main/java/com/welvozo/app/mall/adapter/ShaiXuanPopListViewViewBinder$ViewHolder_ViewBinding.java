/*
 * Fills the four view fields of a filter-list row holder from the inflated row and clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by name and builds it once
 * per row; the returned Unbinder's unbind drops every reference it set.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class ShaiXuanPopListViewViewBinder$ViewHolder_ViewBinding<T extends ShaiXuanPopListViewViewBinder.ViewHolder> implements Unbinder {
  protected T target;

  public ShaiXuanPopListViewViewBinder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'arrow'", ImageView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'contentGv'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.titleText = null;
    target.arrow = null;
    target.contentGv = null;

    this.target = null;
  }
}

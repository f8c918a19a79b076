/*
 * Looks up the logo, name and sousuo views in a CategoryGridNewAdapter row and stores them on the
 * holder. unbind clears those fields again.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class CategoryGridNewAdapter$ViewHolder_ViewBinding<T extends CategoryGridNewAdapter.ViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, so a repeated unbind throws IllegalStateException.
   */
  protected T target;

  public CategoryGridNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed; a missing id or a view of another class fails here, at
    // bind time.
    target.categoreLogo = Utils.findRequiredViewAsType(source, R.id.categore_logo, "field 'categoreLogo'", ImageView.class);
    target.categoreName = Utils.findRequiredViewAsType(source, R.id.categore_name, "field 'categoreName'", TextView.class);
    target.sousuo = Utils.findRequiredViewAsType(source, R.id.sousuo, "field 'sousuo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoreLogo = null;
    target.categoreName = null;
    // Clearing the three fields releases the row's views from the holder.
    target.sousuo = null;

    this.target = null;
  }
}

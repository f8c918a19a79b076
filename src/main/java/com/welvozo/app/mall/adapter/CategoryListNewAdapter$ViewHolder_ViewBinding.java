/*
 * Looks up the title, nested grid and chanpin views in a CategoryListNewAdapter row and stores
 * them on the holder. unbind clears them.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class CategoryListNewAdapter$ViewHolder_ViewBinding<T extends CategoryListNewAdapter.ViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, so a repeated unbind throws IllegalStateException.
   */
  protected T target;

  public CategoryListNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
    // The nested grid must be a NoScrollGridView, or the typed lookup fails at bind time.
    target.classList = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'classList'", NoScrollGridView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classTitle = null;
    target.classList = null;
    // Clearing the fields releases the row's views from the holder.
    target.chanpin = null;

    this.target = null;
  }
}

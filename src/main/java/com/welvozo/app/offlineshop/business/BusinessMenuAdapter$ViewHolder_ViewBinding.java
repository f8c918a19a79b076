/*
 * Binds and clears the three views of a BusinessMenuAdapter.ViewHolder. The constructor finds
 * menu_logo, menu_name and menu_body in the item view and assigns them to the holder, failing if
 * one is absent or of another type. unbind nulls them.
 */
package com.welvozo.app.offlineshop.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class BusinessMenuAdapter$ViewHolder_ViewBinding<T extends BusinessMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BusinessMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;

    this.target = null;
  }
}

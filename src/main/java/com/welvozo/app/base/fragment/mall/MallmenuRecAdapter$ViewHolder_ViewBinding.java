/*
 * Looks up the logo, name and body views of a menu item by id, assigns them to the ViewHolder, and
 * clears them again on unbind. findRequiredViewAsType fails if an id is missing or has a different
 * view type.
 */
package com.welvozo.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class MallmenuRecAdapter$ViewHolder_ViewBinding<T extends MallmenuRecAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallmenuRecAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;

    this.target = null;
  }
}

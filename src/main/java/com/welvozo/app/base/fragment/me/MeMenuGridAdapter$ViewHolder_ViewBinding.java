/*
 * Fills the three view fields of a grid menu row holder by looking up views by id in the row's
 * layout, and clears them on unbind. The lookups happen at construction, and unbind works once per
 * instance.
 */
package com.welvozo.app.base.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class MeMenuGridAdapter$ViewHolder_ViewBinding<T extends MeMenuGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MeMenuGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the row layout must contain all three ids.
    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;

    this.target = null;
  }
}

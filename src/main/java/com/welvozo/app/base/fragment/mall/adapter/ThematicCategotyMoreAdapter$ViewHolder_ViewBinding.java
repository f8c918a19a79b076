/*
 * Binds the three views of one row in ThematicCategotyMoreAdapter onto its ViewHolder fields by
 * resource id, and clears them in unbind. It uses the same ids as the ThematicCategotyAdapter
 * binding, but the rows come from a different layout.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ThematicCategotyMoreAdapter$ViewHolder_ViewBinding<T extends ThematicCategotyMoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each view is required. If an id is absent from item_thematic_more_categoty, ButterKnife throws
   * with the field name in its message.
   */
  public ThematicCategotyMoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.thematicCategotyName = Utils.findRequiredViewAsType(source, R.id.thematic_categoty_name, "field 'thematicCategotyName'", TextView.class);
    target.rightIcon = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon'");
    target.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails at this point, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thematicCategotyName = null;
    target.rightIcon = null;
    target.itemBody = null;

    this.target = null;
  }
}

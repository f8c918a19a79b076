/*
 * Binds and releases the three views of a category row holder: the constructor finds each view by
 * id inside the row's root view and stores it on the holder's field, and unbind sets those fields
 * back to null. Utils throws when a view is missing or has the wrong type, and it names the field
 * in the message.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class CrowfundingCategotyAdapter$ViewHolder_ViewBinding<T extends CrowfundingCategotyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CrowfundingCategotyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.crowfundingCategotyName = Utils.findRequiredViewAsType(source, R.id.crowfunding_categoty_name, "field 'crowfundingCategotyName'", TextView.class);
    target.crowfundingCategotyChoose = Utils.findRequiredView(source, R.id.crowfunding_categoty_choose, "field 'crowfundingCategotyChoose'");
    target.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.crowfundingCategotyName = null;
    target.crowfundingCategotyChoose = null;
    target.itemBody = null;

    this.target = null;
  }
}

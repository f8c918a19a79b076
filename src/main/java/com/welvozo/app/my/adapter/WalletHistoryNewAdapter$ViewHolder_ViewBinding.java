/*
 * Connects the five TextViews of a WalletHistoryNewAdapter row holder to the views with matching
 * ids in a row layout, and clears them again on unbind. ButterKnife.bind on that holder finds this
 * class by its name and runs the constructor.
 */
package com.welvozo.app.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class WalletHistoryNewAdapter$ViewHolder_ViewBinding<T extends WalletHistoryNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WalletHistoryNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.inout = Utils.findRequiredViewAsType(source, R.id.inout, "field 'inout'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remark = null;
    target.inout = null;
    target.yue = null;
    target.time = null;
    target.type = null;

    this.target = null;
  }
}

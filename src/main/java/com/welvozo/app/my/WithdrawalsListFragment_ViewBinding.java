/*
 * ButterKnife binding for WithdrawalsListFragment: the constructor assigns listview, ptrl and
 * title from the inflated view, failing at once if an id is missing or has the wrong type, and
 * unbind sets them back to null.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;

public class WithdrawalsListFragment_ViewBinding<T extends WithdrawalsListFragment> implements Unbinder {
  protected T target;

  public WithdrawalsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", PullableListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.ptrl = null;
    target.title = null;

    this.target = null;
  }
}

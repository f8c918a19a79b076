/*
 * Binds the title bar, the pullable list, the refresh layout and the no-data view of the group-buy
 * screen from its root view. unbind sets them and the stored target to null. A missing or mistyped
 * view makes the constructor throw.
 */
package com.welvozo.app.mall.groupbuy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

public class GroupBuyListActivity_ViewBinding<T extends GroupBuyListActivity> implements Unbinder {
  protected T target;

  public GroupBuyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", NoDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;
    target.mRefreshView = null;
    target.mNoDataView = null;

    this.target = null;
  }
}

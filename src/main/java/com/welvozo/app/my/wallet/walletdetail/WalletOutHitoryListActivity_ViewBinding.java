/*
 * Connects WalletOutHitoryListActivity's title bar, list and refresh layout fields to their views
 * by id. Each lookup fails with a message naming the field if the view is missing or has another
 * type. unbind nulls all three fields and the target, and calling it twice throws
 * IllegalStateException.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

public class WalletOutHitoryListActivity_ViewBinding<T extends WalletOutHitoryListActivity> implements Unbinder {
  protected T target;

  public WalletOutHitoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullableListView.class);
    // The refresh_view id is bound to the field ptrl, which getdata uses to end refresh and
    // load-more gestures.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.listView = null;
    target.ptrl = null;

    this.target = null;
  }
}

/*
 * Looks up the activity's five views by id inside the given root view and stores them in the
 * activity's fields; unbind sets those fields back to null and drops the activity. Each lookup is
 * required, so a layout that lacks one of the ids, or holds a view of another type there, fails in
 * the constructor rather than later.
 */
package com.welvozo.app.mall.miaosha;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

public class MiaoShaListActivity_ViewBinding<T extends MiaoShaListActivity> implements Unbinder {
  protected T target;

  /**
   * source is the root view that every id below is searched in.
   */
  public MiaoShaListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mDataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'mDataView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", NoDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;
    target.mRefreshView = null;
    target.mDataView = null;
    target.mNoDataView = null;

    this.target = null;
  }
}

/*
 * Connects the title bar, list, refresh layout, data view and no-data view of GongGaoListActivity
 * to their ids, and releases them again. The constructor fails with IllegalStateException if an id
 * is missing or its view has the wrong type. unbind nulls the same five fields and then the
 * target.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

public class GongGaoListActivity_ViewBinding<T extends GongGaoListActivity> implements Unbinder {
  protected T target;

  public GongGaoListActivity_ViewBinding(T target, View source) {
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
    // A cleared target marks the bindings as already released, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;
    target.mRefreshView = null;
    target.mDataView = null;
    target.mNoDataView = null;

    this.target = null;
  }
}

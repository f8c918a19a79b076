/*
 * Fills the activity's title bar, list (id body) and refresh layout fields from the given view,
 * looking each up by id and checking its type, so a missing or wrong view fails at bind time with
 * the field name in the message. unbind sets the three fields to null and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.welvozo.app.mall.zhongchou;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.ui.view.TitleBarView;

public class CrowdfundingActivity_ViewBinding<T extends CrowdfundingActivity> implements Unbinder {
  protected T target;

  public CrowdfundingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.body, "field 'mRvContent'", PullableRecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mRvContent = null;
    target.refreshView = null;

    this.target = null;
  }
}

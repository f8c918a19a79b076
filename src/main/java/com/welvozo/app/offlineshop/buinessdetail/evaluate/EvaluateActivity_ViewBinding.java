/*
 * Attaches an EvaluateActivity's title bar and refresh layout to views looked up by id in a source
 * view, and detaches them again in unbind.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the text so a missing or wrongly typed view can be reported
    // by field name.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshView = null;
  }
}

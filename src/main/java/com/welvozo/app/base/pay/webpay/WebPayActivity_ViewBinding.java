/*
 * ButterKnife binding for WebPayActivity. The constructor looks up the title bar and the WebView
 * by id and assigns them to the activity's fields, failing if either is missing or of another
 * type. unbind sets those fields back to null.
 */
package com.welvozo.app.base.pay.webpay;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;
import com.welvozo.app.ui.view.TitleBarView;

public class WebPayActivity_ViewBinding<T extends WebPayActivity> implements Unbinder {
  protected T target;

  public WebPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mWeb = null;

    this.target = null;
  }
}

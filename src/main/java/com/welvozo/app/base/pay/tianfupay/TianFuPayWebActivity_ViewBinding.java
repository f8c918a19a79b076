/*
 * Binds the view with id web from the source into the target activity's mWeb, failing if that view
 * is absent; unbind clears the field and forgets the target.
 */
package com.welvozo.app.base.pay.tianfupay;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class TianFuPayWebActivity_ViewBinding<T extends TianFuPayWebActivity> implements Unbinder {
  protected T target;

  public TianFuPayWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;

    this.target = null;
  }
}

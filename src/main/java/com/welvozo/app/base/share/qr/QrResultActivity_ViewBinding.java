/*
 * Binds a QrResultActivity's title bar, result text and copy button to views found by id in the
 * given root, and releases them again. The constructor fails when a view is missing or has another
 * type. unbind nulls the three fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.welvozo.app.base.share.qr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;
import com.welvozo.app.ui.view.TitleBarView;

public class QrResultActivity_ViewBinding<T extends QrResultActivity> implements Unbinder {
  protected T target;

  public QrResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mQrResult = Utils.findRequiredViewAsType(source, R.id.qr_result, "field 'mQrResult'", TextView.class);
    target.mCopyText = Utils.findRequiredViewAsType(source, R.id.copy_text, "field 'mCopyText'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mQrResult = null;
    target.mCopyText = null;

    this.target = null;
  }
}

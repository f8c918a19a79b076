/*
 * Connects the error dialog's title, message and cancel TextViews to its fields by id from the
 * common resources. Each lookup throws when its view is missing or mistyped. unbind nulls the
 * fields and the target, so a second call throws.
 */
package com.welvozo.app.im.ui.dialog.error;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class ErrorDialog_ViewBinding<T extends ErrorDialog> implements Unbinder {
  protected T target;

  public ErrorDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
    target.mResentCancel = Utils.findRequiredViewAsType(source, R.id.resent_cancel, "field 'mResentCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mErrorTitle = null;
    target.mErrorMessage = null;
    target.mResentCancel = null;

    this.target = null;
  }
}

/*
 * Binds ShareQrCodeDialog's qrcode, qrcodeDialog and dialogClose fields to their views in source,
 * and throws if any of them is missing or has the wrong type. unbind() nulls those fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.welvozo.app.my.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class ShareQrCodeDialog_ViewBinding<T extends ShareQrCodeDialog> implements Unbinder {
  protected T target;

  public ShareQrCodeDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.qrcodeDialog = Utils.findRequiredViewAsType(source, R.id.qrcode_dialog, "field 'qrcodeDialog'", LinearLayout.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcode = null;
    target.qrcodeDialog = null;
    target.dialogClose = null;

    this.target = null;
  }
}

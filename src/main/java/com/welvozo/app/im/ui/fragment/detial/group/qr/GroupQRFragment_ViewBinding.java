/*
 * Binds and releases the five GroupQRFragment views. ButterKnife.bind finds this class by the
 * target's class name plus _ViewBinding and calls the constructor with the inflated root.
 */
package com.welvozo.app.im.ui.fragment.detial.group.qr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class GroupQRFragment_ViewBinding<T extends GroupQRFragment> implements Unbinder {
  protected T target;

  public GroupQRFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted text names the field in that error.
    target.mGroupQr = Utils.findRequiredViewAsType(source, R.id.group_qr, "field 'mGroupQr'", TopBackBar.class);
    target.mGroupQrIco = Utils.findRequiredViewAsType(source, R.id.group_qr_ico, "field 'mGroupQrIco'", RoundImageView.class);
    target.mGroupQrName = Utils.findRequiredViewAsType(source, R.id.group_qr_name, "field 'mGroupQrName'", TextView.class);
    target.mGroupQrContent = Utils.findRequiredViewAsType(source, R.id.group_qr_content, "field 'mGroupQrContent'", RoundImageView.class);
    target.mGroupQrTips = Utils.findRequiredViewAsType(source, R.id.group_qr_tips, "field 'mGroupQrTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupQr = null;
    target.mGroupQrIco = null;
    target.mGroupQrName = null;
    target.mGroupQrContent = null;
    target.mGroupQrTips = null;

    this.target = null;
  }
}

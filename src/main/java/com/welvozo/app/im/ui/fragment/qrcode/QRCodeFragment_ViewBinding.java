/*
 * Binds eleven views from the fragment's inflated layout into the target's fields by id, and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type, so a missing id or a view of another type makes construction throw. The same
 * instance must be unbound at most once.
 */
package com.welvozo.app.im.ui.fragment.qrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;
import com.welvozo.app.im.ui.view.RoundNumber;

public class QRCodeFragment_ViewBinding<T extends QRCodeFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. Unbind sets it to null, which is also how a
   * second unbind is detected.
   */
  protected T target;

  public QRCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view cannot be cast.
    target.mQrcodeContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_container, "field 'mQrcodeContainer'", FrameLayout.class);


    target.mQrcodeBack =  Utils.findRequiredViewAsType(source,R.id.qrcode_back,"field 'mQrcodeBack'",ImageView.class);
    target.mQrcodeFlash = Utils.findRequiredViewAsType(source, R.id.qrcode_flash, "field 'mQrcodeFlash'", ImageView.class);
    target.mQrcodePic = Utils.findRequiredViewAsType(source, R.id.qrcode_pic, "field 'mQrcodePic'", TextView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", ImageView.class);
    target.saomagou = Utils.findRequiredViewAsType(source, R.id.saomagou, "field 'saomagou'", RelativeLayout.class);
    target.gouwuche = Utils.findRequiredViewAsType(source, R.id.gouwuche, "field 'gouwuche'", TextView.class);
    // The field gouwcheNum is filled from the id gouwuche_number, so the field name and the id do
    // not match here.
    target.gouwcheNum = Utils.findRequiredViewAsType(source, R.id.gouwuche_number, "field 'gouwcheNum'", RoundNumber.class);
    target.startview = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startview'", ImageView.class);
    target.shuomingText = Utils.findRequiredViewAsType(source, R.id.shuoming_text, "field 'shuomingText'", TextView.class);
    target.businesslogo = Utils.findRequiredViewAsType(source, R.id.businesslogo, "field 'businesslogo'", ImageView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mQrcodeContainer = null;
    target.mQrcodeBack= null;
    target.mQrcodeFlash = null;
    target.mQrcodePic = null;
    target.shuoming = null;
    target.saomagou = null;
    target.gouwuche = null;
    target.gouwcheNum = null;
    target.startview = null;
    target.shuomingText = null;
    target.businesslogo = null;
    // The fields are cleared first and target last, so the fragment no longer holds these views
    // once unbind returns.
    this.target = null;
  }
}

/*
 * Binds and releases the eleven views of QuanMaInfoActivity, from the title bar to the confirm
 * button. The constructor looks up each id in source and assigns the result to the same-named
 * field of target. unbind drops the target reference and nulls every one of those fields. The
 * activity declares these fields without an access modifier, so this class must stay in the same
 * package to write them directly.
 */
package com.welvozo.app.my.checkquanma;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.ui.view.TitleBarView;

public class QuanMaInfoActivity_ViewBinding<T extends QuanMaInfoActivity> implements Unbinder {
  protected T target;

  public QuanMaInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view, which throws with the
    // quoted field name and leaves the later fields unset.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mOrderUser = Utils.findRequiredViewAsType(source, R.id.order_user, "field 'mOrderUser'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'mOrderMoney'", TextView.class);
    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", RoundImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing this.target makes a second unbind fail with
    // IllegalStateException instead of running the clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a view added to one list must also be
    // added to the other.
    target.mTitleBar = null;
    target.mOrderNo = null;
    target.mOrderUser = null;
    target.mOrderTime = null;
    target.mOrderStatus = null;
    target.mOrderMoney = null;
    target.mProductImg = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}

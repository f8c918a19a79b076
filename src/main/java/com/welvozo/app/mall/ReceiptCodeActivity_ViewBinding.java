/*
 * Connects ReceiptCodeActivity's view fields to the views in its layout and sends clicks on the
 * save, intro and history views to onViewClicked. The constructor looks up each view by id and
 * fails when a required one is missing or has the wrong type. It keeps the three clickable views
 * so unbind can remove their listeners. unbind clears every field and can run only once.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ReceiptCodeActivity_ViewBinding<T extends ReceiptCodeActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings have been released.
   */
  protected T target;

  /**
   * Holds the save view so unbind can remove its click listener.
   */
  private View view2131428219;

  /**
   * Holds the intro view so unbind can remove its click listener.
   */
  private View view2131428164;

  /**
   * Holds the history view so unbind can remove its click listener.
   */
  private View view2131428163;

  public ReceiptCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    // The untyped view is kept so its listener can be cleared later, and castView then checks that
    // it is a TextView before assigning the field.
    view = Utils.findRequiredView(source, R.id.save_qrcode, "field 'saveQrcode' and method 'onViewClicked'");
    target.saveQrcode = Utils.castView(view, R.id.save_qrcode, "field 'saveQrcode'", TextView.class);
    view2131428219 = view;
    // The listener forwards the click to onViewClicked, which tells the three views apart by id;
    // the debouncing base class ignores further clicks until it re-enables itself on the next
    // main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.xiaofeiPrice2 = Utils.findRequiredViewAsType(source, R.id.xiaofei_price2, "field 'xiaofeiPrice2'", TextView.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
    target.userSetting = Utils.findRequiredViewAsType(source, R.id.user_setting, "field 'userSetting'", LinearLayout.class);
    target.xiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.xiaofei_price, "field 'xiaofeiPrice'", TextView.class);
    target.notJoinMoney = Utils.findRequiredViewAsType(source, R.id.not_join_money, "field 'notJoinMoney'", TextView.class);
    target.businessSetting = Utils.findRequiredViewAsType(source, R.id.business_setting, "field 'businessSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.receipt_jieshao, "field 'receiptJieshao' and method 'onViewClicked'");
    target.receiptJieshao = Utils.castView(view, R.id.receipt_jieshao, "field 'receiptJieshao'", TextView.class);
    view2131428164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_history, "field 'receiptHistory' and method 'onViewClicked'");
    target.receiptHistory = Utils.castView(view, R.id.receipt_history, "field 'receiptHistory'", TextView.class);
    view2131428163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.top = null;
    target.qrcode = null;
    target.saveQrcode = null;
    target.xiaofeiPrice2 = null;
    target.remarks = null;
    target.userSetting = null;
    target.xiaofeiPrice = null;
    target.notJoinMoney = null;
    target.businessSetting = null;
    target.receiptJieshao = null;
    target.receiptHistory = null;
    target.downImg = null;

    // The listeners are removed before the references are dropped, so these views no longer call
    // into the activity.
    view2131428219.setOnClickListener(null);
    view2131428219 = null;
    view2131428164.setOnClickListener(null);
    view2131428164 = null;
    view2131428163.setOnClickListener(null);
    view2131428163 = null;

    this.target = null;
  }
}

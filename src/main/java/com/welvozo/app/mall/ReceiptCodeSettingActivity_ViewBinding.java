/*
 * Looks up ReceiptCodeSettingActivity's five views by id and stores them in its fields, failing
 * when one is missing or has the wrong type. No click listeners are set here, because the activity
 * sets its own in initView. unbind nulls every field and throws if it is called a second time.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ReceiptCodeSettingActivity_ViewBinding<T extends ReceiptCodeSettingActivity> implements Unbinder {
  protected T target;

  public ReceiptCodeSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.xiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.xiaofei_price, "field 'xiaofeiPrice'", EditText.class);
    target.notJoinMoney = Utils.findRequiredViewAsType(source, R.id.not_join_money, "field 'notJoinMoney'", EditText.class);
    target.xinzeng = Utils.findRequiredViewAsType(source, R.id.xinzeng, "field 'xinzeng'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.top = null;
    target.xiaofeiPrice = null;
    target.notJoinMoney = null;
    target.xinzeng = null;

    this.target = null;
  }
}

/*
 * Butter Knife binder for ResetPayPwdActivity: the constructor looks up seven views by id. The
 * three password fields are bound as EditText and the old-password row as LinearLayout.
 * findRequiredViewAsType throws if an id is missing or its view has another type. unbind nulls
 * every field and then clears target.
 */
package com.welvozo.app.my.reset_paw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class ResetPayPwdActivity_ViewBinding<T extends ResetPayPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPayPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    target.reNewPwd = Utils.findRequiredViewAsType(source, R.id.reNewPwd, "field 'reNewPwd'", EditText.class);
    target.wangjimima = Utils.findRequiredViewAsType(source, R.id.wangjimima, "field 'wangjimima'", TextView.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", TextView.class);
    target.old_pay_pwd_layout = Utils.findRequiredViewAsType(source, R.id.old_pay_pwd_layout, "field 'old_pay_pwd_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.reNewPwd = null;
    target.wangjimima = null;
    target.set = null;
    target.old_pay_pwd_layout = null;

    this.target = null;
  }
}

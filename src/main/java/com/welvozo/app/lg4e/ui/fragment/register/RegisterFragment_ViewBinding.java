/*
 * Binds RegisterFragment's twenty-one view fields from the inflated layout and clears them on
 * unbind. Each field is looked up by id and cast to the class named in the call, and the string
 * argument names the field in the error raised when a view is missing or of another type.
 */
package com.welvozo.app.lg4e.ui.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * Every view is required, so a layout missing any of these ids makes construction throw before
   * the fragment can use any field; the target's fields must not be private for these assignments
   * to compile.
   */
  public RegisterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // back is bound to the id regist_back, whose spelling differs from the field name; keep the
    // two in step if the layout id changes.
    target.back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'back'", ImageView.class);
    target.mRegisterName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'mRegisterName'", EditText.class);
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
    target.mRegister4code = Utils.findRequiredViewAsType(source, R.id.register4code, "field 'mRegister4code'", TextView.class);
    target.mRegisterNext = Utils.findRequiredViewAsType(source, R.id.register_next, "field 'mRegisterNext'", Button.class);
    target.mRegisterRules = Utils.findRequiredViewAsType(source, R.id.register_rules, "field 'mRegisterRules'", TextView.class);
    target.mRegisterAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mRegisterAgree'", CheckBox.class);
    target.mRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.register_invite_code, "field 'mRegisterInviteCode'", EditText.class);
    target.mInviteSuggestIco = Utils.findRequiredViewAsType(source, R.id.invite_suggest_ico, "field 'mInviteSuggestIco'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mRegisterLocation = Utils.findRequiredViewAsType(source, R.id.register_location, "field 'mRegisterLocation'", EditText.class);
    target.mRegisterAddr = Utils.findRequiredViewAsType(source, R.id.register_addr, "field 'mRegisterAddr'", EditText.class);
    // Both containers are bound as RelativeLayout, so changing either one in the layout to another
    // layout class makes binding fail.
    target.mIntroLayout = Utils.findRequiredViewAsType(source, R.id.intro_layout, "field 'mIntroLayout'", RelativeLayout.class);
    target.mSmsLayout = Utils.findRequiredViewAsType(source, R.id.sms_layout, "field 'mSmsLayout'", RelativeLayout.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mPayPwd = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'mPayPwd'", EditText.class);
    target.mRepayPwd = Utils.findRequiredViewAsType(source, R.id.repay_pwd, "field 'mRepayPwd'", EditText.class);
    target.changeLang = Utils.findRequiredViewAsType(source, R.id.change_lang, "field 'changeLang'", TextView.class);
    // goLogin is bound as a LinearLayout rather than a button, so any click on it is handled on
    // the container itself.
    target.goLogin = Utils.findRequiredViewAsType(source, R.id.goto_login, "field 'goLogin'", LinearLayout.class);
  }

  /**
   * Clears the same twenty-one fields the constructor filled, then drops the target, and a second
   * call throws IllegalStateException. Any field added to the constructor needs a matching null
   * here, or the fragment keeps a view reference after unbind.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.mRegisterName = null;
    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegister4code = null;
    target.mRegisterNext = null;
    target.mRegisterRules = null;
    target.mRegisterAgree = null;
    target.mRegisterInviteCode = null;
    target.mInviteSuggestIco = null;
    target.mUserName = null;
    target.mRegisterLocation = null;
    target.mRegisterAddr = null;
    target.mIntroLayout = null;
    target.mSmsLayout = null;
    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mPayPwd = null;
    target.mRepayPwd = null;
    target.changeLang = null;
    target.goLogin = null;

    this.target = null;
  }
}

/*
 * Binds PhoneFragment's five view fields from the inflated layout and clears them on unbind;
 * PhoneFragment.onCreateView gets this object through ButterKnife.bind and keeps it as mUnbinder.
 */
package com.welvozo.app.lg4e.ui.fragment.phone4login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class PhoneFragment_ViewBinding<T extends PhoneFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must hold
   * all five ids; the target's fields must not be private for these assignments to compile.
   */
  public PhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhoneTopbar = Utils.findRequiredViewAsType(source, R.id.phone_topbar, "field 'mPhoneTopbar'", TopBackBar.class);
    target.mVerPhone = Utils.findRequiredViewAsType(source, R.id.ver_phone, "field 'mVerPhone'", EditText.class);
    target.mVerCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'mVerCode'", EditText.class);
    target.mVer4code = Utils.findRequiredViewAsType(source, R.id.ver4code, "field 'mVer4code'", TextView.class);
    target.mVerLogin = Utils.findRequiredViewAsType(source, R.id.ver_login, "field 'mVerLogin'", Button.class);
  }

  /**
   * Nulls every bound field and drops the target; a second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mPhoneTopbar = null;
    target.mVerPhone = null;
    target.mVerCode = null;
    target.mVer4code = null;
    target.mVerLogin = null;

    this.target = null;
  }
}

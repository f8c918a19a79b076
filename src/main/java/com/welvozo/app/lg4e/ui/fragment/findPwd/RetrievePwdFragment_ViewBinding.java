/*
 * Connects the six views of the password-recovery layout (back arrow, phone and code fields, code
 * button, title and next button) to a RetrievePwdFragment by resource id, and clears them again.
 * The fragment's handlers and countdown read these fields, so they hold views only between
 * construction and unbind.
 */
package com.welvozo.app.lg4e.ui.fragment.findPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class RetrievePwdFragment_ViewBinding<T extends RetrievePwdFragment> implements Unbinder {
  protected T target;

  public RetrievePwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the message.
    target.regist_back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'regist_back'", ImageView.class);
    target.mRetrievePhone = Utils.findRequiredViewAsType(source, R.id.retrieve_phone, "field 'mRetrievePhone'", EditText.class);
    target.mRetrieveCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mRetrieveCode'", EditText.class);
    target.mRetrieve4code = Utils.findRequiredViewAsType(source, R.id.retrieve4code, "field 'mRetrieve4code'", TextView.class);
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitle'", TextView.class);
    target.mRetrieveNext = Utils.findRequiredViewAsType(source, R.id.retrieve_next, "field 'mRetrieveNext'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regist_back = null;
    target.mRetrievePhone = null;
    target.mRetrieveCode = null;
    target.mRetrieve4code = null;
    target.loginTitle = null;
    target.mRetrieveNext = null;

    this.target = null;
  }
}

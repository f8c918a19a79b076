/*
 * Finds the existing-account page's avatar, nickname, password, user name and Next views by id in
 * its layout and stores them in the fragment's fields; unbind sets them back to null. Each lookup
 * throws if its id is missing or of the wrong type, and unbind throws if called a second time.
 */
package com.welvozo.app.lg4e.ui.fragment.bind.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.RoundImageView;

public class BindExsitAccountFragment_ViewBinding<T extends BindExsitAccountFragment> implements Unbinder {
  protected T target;

  public BindExsitAccountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBindIvAvatar = Utils.findRequiredViewAsType(source, R.id.bind_iv_avatar, "field 'mBindIvAvatar'", RoundImageView.class);
    target.mBindNickName = Utils.findRequiredViewAsType(source, R.id.bind_nick_name, "field 'mBindNickName'", TextView.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", EditText.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mBindPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBindIvAvatar = null;
    target.mBindNickName = null;
    target.mInputPwd = null;
    target.mBindNext = null;
    target.mBindPhone = null;

    // Clearing target is what lets a repeated unbind be detected.
    this.target = null;
  }
}

/*
 * Connects the mobile-binding activity to its layout. The constructor finds each of the seven
 * required views by id, casts it to its field's type and assigns it into the target's
 * package-visible fields. unbind() clears the same seven fields and releases the target, and it
 * may be called only once.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.TitleBarView;

public class BindMobile_ViewBinding<T extends BindMobile> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes a field description that names the failing field when a view is missing or
   * has the wrong type.
   */
  public BindMobile_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCode'", Button.class);
    target.mBindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'mBindBtn'", Button.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
  }

  @Override
  public void unbind() {
    // A target already cleared by an earlier unbind() means the bindings were released twice,
    // which throws IllegalStateException instead of doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mBindBtn = null;
    target.mPhoneLayout = null;
    target.mBindNext = null;

    this.target = null;
  }
}

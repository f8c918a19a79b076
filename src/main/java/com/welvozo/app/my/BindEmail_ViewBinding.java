/*
 * Connects the email-binding screen to its layout. The constructor looks up five required views by
 * id, casts each to its declared type and stores it in a package-visible field of the target.
 * unbind() reverses this by clearing those fields and dropping the target.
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

public class BindEmail_ViewBinding<T extends BindEmail> implements Unbinder {
  protected T target;

  public BindEmail_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the check and the clearing act on one reference. A second
    // unbind() finds it null and throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mPhone = null;
    target.mCode = null;
    target.phoneLayout = null;
    target.bindBtn = null;

    this.target = null;
  }
}

/*
 * Connects the login and register buttons of an inflated layout to an EnterFragment by resource
 * id, and clears them again on unbind, which throws if called twice.
 */
package com.welvozo.app.lg4e.ui.fragment.enter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class EnterFragment_ViewBinding<T extends EnterFragment> implements Unbinder {
  protected T target;

  public EnterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a Button.
    target.mEnterLogin = Utils.findRequiredViewAsType(source, R.id.enter_login, "field 'mEnterLogin'", Button.class);
    target.mEnterRegister = Utils.findRequiredViewAsType(source, R.id.enter_register, "field 'mEnterRegister'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEnterLogin = null;
    target.mEnterRegister = null;

    this.target = null;
  }
}

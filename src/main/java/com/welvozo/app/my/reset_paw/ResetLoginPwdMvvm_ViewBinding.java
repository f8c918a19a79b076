/*
 * Butter Knife binder for ResetLoginPwdMvvm: the constructor looks up six views by id and stores
 * them in the activity's fields; unbind nulls them. findRequiredViewAsType throws if an id is
 * missing from the layout or its view is not a TextView.
 */
package com.welvozo.app.my.reset_paw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class ResetLoginPwdMvvm_ViewBinding<T extends ResetLoginPwdMvvm> implements Unbinder {
  protected T target;

  @UiThread
  public ResetLoginPwdMvvm_ViewBinding(T target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", TextView.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", TextView.class);
    target.reNewPwd = Utils.findRequiredViewAsType(source, R.id.reNewPwd, "field 'reNewPwd'", TextView.class);
    target.wangjimima = Utils.findRequiredViewAsType(source, R.id.wangjimima, "field 'wangjimima'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.reNewPwd = null;
    target.wangjimima = null;
    target.update = null;

    this.target = null;
  }
}

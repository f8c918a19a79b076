/*
 * Connects RestPwdFragment's four view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id and type, and findRequiredViewAsType fails with
 * the quoted field name if a view is missing. unbind nulls the fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.welvozo.app.lg4e.ui.fragment.resetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class RestPwdFragment_ViewBinding<T extends RestPwdFragment> implements Unbinder {
    protected T target;

    public RestPwdFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mResetPwdTopbar = Utils.findRequiredViewAsType(source, R.id.reset_pwd_topbar, "field 'mResetPwdTopbar'", TopBackBar.class);
        target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
        target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
        target.mResetPwdOk = Utils.findRequiredViewAsType(source, R.id.reset_pwd_ok, "field 'mResetPwdOk'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mResetPwdTopbar = null;
        target.mResetPwd = null;
        target.mResetPwd2 = null;
        target.mResetPwdOk = null;

        this.target = null;
    }
}

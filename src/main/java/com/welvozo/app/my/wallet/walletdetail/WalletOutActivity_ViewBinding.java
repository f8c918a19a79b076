/*
 * Connects WalletOutActivity's title bar, two input fields and button to views in its layout, and
 * clears them again. The constructor looks each one up by id and type, and fails with a message
 * naming the field if the view is absent or of another class. unbind nulls the fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.TitleBarView;

public class WalletOutActivity_ViewBinding<T extends WalletOutActivity> implements Unbinder {
  protected T target;

  public WalletOutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.newUserid = Utils.findRequiredViewAsType(source, R.id.new_userid, "field 'newUserid'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.newUserid = null;
    target.number = null;
    target.go = null;

    this.target = null;
  }
}

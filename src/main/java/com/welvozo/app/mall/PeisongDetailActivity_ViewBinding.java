/*
 * Binds the views of PeisongDetailActivity by id. The constructor looks up each of the five views
 * in the source view, casts it and stores it in the activity's field. unbind sets those fields
 * back to null and drops the target. Calling unbind a second time throws instead of silently doing
 * nothing.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class PeisongDetailActivity_ViewBinding<T extends PeisongDetailActivity> implements Unbinder {
  protected T target;

  public PeisongDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and
    // names the field in the message, so a layout mismatch fails here rather than later.
    target.btnTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.btn_titlebar_left, "field 'btnTitlebarLeft'", ImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", RelativeLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.peisongAddress = Utils.findRequiredViewAsType(source, R.id.peisong_address, "field 'peisongAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this is the guard against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTitlebarLeft = null;
    target.view = null;
    target.username = null;
    target.phoneNum = null;
    target.peisongAddress = null;

    this.target = null;
  }
}

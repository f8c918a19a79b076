/*
 * Links ApiSettingActivity's six view fields to the views found in a given root view, and releases
 * them again. The constructor looks up each view by id and assigns it to the activity. unbind sets
 * every field back to null and drops the target, so it may run only once per binding.
 */
package com.welvozo.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ApiSettingActivity_ViewBinding<T extends ApiSettingActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has another
   * type. The quoted field name in each call appears in that error, so keep it matching the field.
   */
  public ApiSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appid = Utils.findRequiredViewAsType(source, R.id.appid, "field 'appid'", EditText.class);
    target.zdyClose = Utils.findRequiredViewAsType(source, R.id.zdyClose, "field 'zdyClose'", RadioButton.class);
    target.imIp = Utils.findRequiredViewAsType(source, R.id.im_ip, "field 'imIp'", EditText.class);
    target.imDuankou = Utils.findRequiredViewAsType(source, R.id.im_duankou, "field 'imDuankou'", EditText.class);
    target.imOss = Utils.findRequiredViewAsType(source, R.id.im_oss, "field 'imOss'", EditText.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already cleared target at the end of
    // the method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appid = null;
    target.zdyClose = null;
    target.imIp = null;
    target.imDuankou = null;
    target.imOss = null;
    target.exit = null;

    this.target = null;
  }
}

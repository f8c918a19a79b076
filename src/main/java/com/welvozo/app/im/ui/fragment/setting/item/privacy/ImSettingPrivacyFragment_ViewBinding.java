/*
 * Assigns the privacy fragment's title bar and blacklist text view from the inflated layout, and
 * clears them again on unbind. ButterKnife.bind creates it and returns it as the fragment's
 * Unbinder.
 */
package com.welvozo.app.im.ui.fragment.setting.item.privacy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingPrivacyFragment_ViewBinding<T extends ImSettingPrivacyFragment> implements Unbinder {
  protected T target;

  public ImSettingPrivacyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the requested type.
    target.mImSettingPrivacyTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_topbar, "field 'mImSettingPrivacyTopbar'", TopBackBar.class);
    target.mImSettingPrivacyBlcaklist = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_blcaklist, "field 'mImSettingPrivacyBlcaklist'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSettingPrivacyTopbar = null;
    target.mImSettingPrivacyBlcaklist = null;

    this.target = null;
  }
}

/*
 * Binds the four view fields of ImSettingCommonFragment to their layout views by id, and sets them
 * back to null on unbind. Each instance serves one bind, and unbind may run only once.
 */
package com.welvozo.app.im.ui.fragment.setting.item.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingCommonFragment_ViewBinding<T extends ImSettingCommonFragment> implements Unbinder {
  protected T target;

  public ImSettingCommonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error.
    target.mImSettingCommonTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_common_topbar, "field 'mImSettingCommonTopbar'", TopBackBar.class);
    target.mImSettingCommonLang = Utils.findRequiredViewAsType(source, R.id.im_setting_common_lang, "field 'mImSettingCommonLang'", TextView.class);
    target.mImSettingCommonFont = Utils.findRequiredViewAsType(source, R.id.im_setting_common_font, "field 'mImSettingCommonFont'", TextView.class);
    target.mImSettingCommonPicVideo = Utils.findRequiredViewAsType(source, R.id.im_setting_common_pic_video, "field 'mImSettingCommonPicVideo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSettingCommonTopbar = null;
    target.mImSettingCommonLang = null;
    target.mImSettingCommonFont = null;
    target.mImSettingCommonPicVideo = null;

    // Marks the bindings as cleared for the check at the top of unbind.
    this.target = null;
  }
}

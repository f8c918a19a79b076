/*
 * Binds the seven view fields of ImSettingDisturbFragment to their layout ids: the title bar, the
 * tip text, the switch, the two time labels and the two tappable rows around them. unbind sets
 * them all back to null. The fragment's initViews and initEvents dereference these fields, so they
 * are valid only between bind and unbind.
 */
package com.welvozo.app.im.ui.fragment.setting.item.disturb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingDisturbFragment_ViewBinding<T extends ImSettingDisturbFragment> implements Unbinder {
  protected T target;

  public ImSettingDisturbFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from the bound layout or
    // holds a view of another type.
    target.mImSettingDisturbTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_topbar, "field 'mImSettingDisturbTopbar'", TopBackBar.class);
    target.mImSettingDisturbTips = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_tips, "field 'mImSettingDisturbTips'", TextView.class);
    target.mImSettingDisturbSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_slide, "field 'mImSettingDisturbSlide'", SlideSwitchButton.class);
    target.mImSettingDisturbTimeBegin = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_begin, "field 'mImSettingDisturbTimeBegin'", TextView.class);
    target.mImSettingDisturbTimeEnd = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_end, "field 'mImSettingDisturbTimeEnd'", TextView.class);
    target.mImSettingTimeBeginP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_begin_p, "field 'mImSettingTimeBeginP'", RelativeLayout.class);
    target.mImSettingTimeEndP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_end_p, "field 'mImSettingTimeEndP'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSettingDisturbTopbar = null;
    target.mImSettingDisturbTips = null;
    target.mImSettingDisturbSlide = null;
    target.mImSettingDisturbTimeBegin = null;
    target.mImSettingDisturbTimeEnd = null;
    target.mImSettingTimeBeginP = null;
    target.mImSettingTimeEndP = null;

    this.target = null;
  }
}

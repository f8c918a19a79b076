/*
 * Looks up each required view by its id in the inflated layout and stores it in the matching
 * fragment field. unbind sets every one of those fields back to null and drops the target, so a
 * second call throws.
 */
package com.welvozo.app.im.ui.fragment.setting.item.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingNoticeFragment_ViewBinding<T extends ImSettingNoticeFragment> implements Unbinder {
  /**
   * Set to null in unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  public ImSettingNoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type; the quoted field name goes into that error message.
    target.mImSettingNoticeTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_topbar, "field 'mImSettingNoticeTopbar'", TopBackBar.class);
    target.mImSettingNoticeReceiveSilde = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_silde, "field 'mImSettingNoticeReceiveSilde'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveShowSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_show_slide, "field 'mImSettingNoticeReceiveShowSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_slide, "field 'mImSettingNoticeReceiveVoiceSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceType = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_type, "field 'mImSettingNoticeReceiveVoiceType'", TextView.class);
    target.mImSettingNoticeReceiveShakeSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_shake_slide, "field 'mImSettingNoticeReceiveShakeSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceParent = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_parent, "field 'mImSettingNoticeReceiveVoiceParent'", RelativeLayout.class);
    target.mCommonItemItem = Utils.findRequiredViewAsType(source, R.id.common_item_item, "field 'mCommonItemItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call reaches this check with target already null and fails here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment drop its references to the view tree.
    target.mImSettingNoticeTopbar = null;
    target.mImSettingNoticeReceiveSilde = null;
    target.mImSettingNoticeReceiveShowSlide = null;
    target.mImSettingNoticeReceiveVoiceSlide = null;
    target.mImSettingNoticeReceiveVoiceType = null;
    target.mImSettingNoticeReceiveShakeSlide = null;
    target.mImSettingNoticeReceiveVoiceParent = null;
    target.mCommonItemItem = null;

    // Marks this binder as used, so any later unbind call throws.
    this.target = null;
  }
}

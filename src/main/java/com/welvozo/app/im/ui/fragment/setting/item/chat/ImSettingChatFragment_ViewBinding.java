/*
 * Fills the chat settings fragment's view fields from its layout and clears them on unbind. Each
 * lookup by id throws if the view is absent or is not of the expected class, and the message names
 * the field. unbind nulls all six fields and the target, so a second call fails the null check and
 * throws IllegalStateException.
 */
package com.welvozo.app.im.ui.fragment.setting.item.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingChatFragment_ViewBinding<T extends ImSettingChatFragment> implements Unbinder {
    protected T target;

    public ImSettingChatFragment_ViewBinding(T target, View source) {
        this.target = target;

        // TopBackBar and SlideSwitchButton are this app's own view classes, and the layout must
        // declare them under these ids for the casts to pass.
        target.mImSettingChatTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_topbar, "field 'mImSettingChatTopbar'", TopBackBar.class);
        target.mImSettingChatVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_voice_slide, "field 'mImSettingChatVoiceSlide'", SlideSwitchButton.class);
        target.mImSettingChatEnterSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_enter_slide, "field 'mImSettingChatEnterSlide'", SlideSwitchButton.class);
        target.mImSettingChatBg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bg, "field 'mImSettingChatBg'", TextView.class);
        target.mImSettingChatBak = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bak, "field 'mImSettingChatBak'", TextView.class);
        target.mImSettingChatClearMsg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_clear_msg, "field 'mImSettingChatClearMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImSettingChatTopbar = null;
        target.mImSettingChatVoiceSlide = null;
        target.mImSettingChatEnterSlide = null;
        target.mImSettingChatBg = null;
        target.mImSettingChatBak = null;
        target.mImSettingChatClearMsg = null;

        this.target = null;
    }
}

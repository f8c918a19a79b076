/*
 * Fills ImSettingFragment's view fields from the inflated layout: the constructor looks each view
 * up by id and stores it in the fragment. unbind clears all of those fields along with the stored
 * target.
 */
package com.welvozo.app.im.ui.fragment.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingFragment_ViewBinding<T extends ImSettingFragment> implements Unbinder {
    protected T target;

    public ImSettingFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mImSeetingTopbar = Utils.findRequiredViewAsType(source, R.id.im_seeting_topbar, "field 'mImSeetingTopbar'", TopBackBar.class);
        target.mImSeetingMsgNotice = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_notice, "field 'mImSeetingMsgNotice'", TextView.class);
        target.mImSeetingMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_not_disturb, "field 'mImSeetingMsgNotDisturb'", TextView.class);
        target.mImSeetingMsgChat = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_chat, "field 'mImSeetingMsgChat'", TextView.class);
        target.mImSeetingMsgPrivacy = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_privacy, "field 'mImSeetingMsgPrivacy'", TextView.class);
        target.mImSeetingMsgCommon = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_common, "field 'mImSeetingMsgCommon'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImSeetingTopbar = null;
        target.mImSeetingMsgNotice = null;
        target.mImSeetingMsgNotDisturb = null;
        target.mImSeetingMsgChat = null;
        target.mImSeetingMsgPrivacy = null;
        target.mImSeetingMsgCommon = null;

        // Clearing the target lets the fragment be collected and marks this binding as used up.
        this.target = null;
    }
}

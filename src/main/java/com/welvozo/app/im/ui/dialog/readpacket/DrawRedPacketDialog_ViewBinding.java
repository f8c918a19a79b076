/*
 * Binds and clears the seven widget fields of DrawRedPacketDialog. The constructor looks up each
 * field in the inflated source view by id and casts it to its declared type. unbind nulls every
 * field and then drops the target, so the binder can be cleared only once.
 */
package com.welvozo.app.im.ui.dialog.readpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.xsyimlibray.R;

public class DrawRedPacketDialog_ViewBinding<T extends DrawRedPacketDialog> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws when a view id is missing or has the wrong type, so the layout
     * must contain all seven ids.
     */
    public DrawRedPacketDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mOpenRedPacketClosed = Utils.findRequiredViewAsType(source, R.id.open_red_packet_closed, "field 'mOpenRedPacketClosed'", ImageView.class);
        target.mOpenRedPacketIco = Utils.findRequiredViewAsType(source, R.id.open_red_packet_ico, "field 'mOpenRedPacketIco'", RoundImageView.class);
        target.mOpenRedPacketName = Utils.findRequiredViewAsType(source, R.id.open_red_packet_name, "field 'mOpenRedPacketName'", TextView.class);
        target.mOpenRedPacketType = Utils.findRequiredViewAsType(source, R.id.open_red_packet_type, "field 'mOpenRedPacketType'", TextView.class);
        target.mOpenRedPacketGreet = Utils.findRequiredViewAsType(source, R.id.open_red_packet_greet, "field 'mOpenRedPacketGreet'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mOpenRedPacketSee = Utils.findRequiredViewAsType(source, R.id.open_red_packet_see, "field 'mOpenRedPacketSee'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target has already been set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOpenRedPacketClosed = null;
        target.mOpenRedPacketIco = null;
        target.mOpenRedPacketName = null;
        target.mOpenRedPacketType = null;
        target.mOpenRedPacketGreet = null;
        target.mIvAvatar = null;
        target.mOpenRedPacketSee = null;

        this.target = null;
    }
}

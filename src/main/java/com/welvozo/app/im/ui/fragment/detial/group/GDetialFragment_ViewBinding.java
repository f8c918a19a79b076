/*
 * Binds the views of the group-detail fragment's layout to the fragment's fields, and later clears
 * them. The constructor looks up every view in source by resource id and assigns it to target.
 * unbind then sets each of those same fields to null and drops target, so it can succeed only once
 * per binding. Butter Knife's Utils.findRequiredViewAsType and findRequiredView throw when an id
 * is absent from source, using the quoted field description in the message, so the layout must
 * contain every id listed.
 */
package com.welvozo.app.im.ui.fragment.detial.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.base.view.XGridView;
import com.welvozo.app.xsyimlibray.R;

/**
 * The type parameter lets a subclass of GDetialFragment be bound through the same code. Every
 * assigned field must be reachable from this package, so none of them may be private.
 */
public class GDetialFragment_ViewBinding<T extends GDetialFragment> implements Unbinder {
    /**
     * Set from construction until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * source must be the inflated root that holds all listed ids. A missing one aborts the
     * constructor midway, leaving the fields assigned before it already set and the rest
     * untouched.
     */
    public GDetialFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mGdetialTopbar = Utils.findRequiredViewAsType(source, R.id.gdetial_topbar, "field 'mGdetialTopbar'", TopBackBar.class);
        target.mGroupPerson = Utils.findRequiredViewAsType(source, R.id.group_person, "field 'mGroupPerson'", XGridView.class);
        target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'mGroupInfo'", TextView.class);
        target.mGdetialIco = Utils.findRequiredViewAsType(source, R.id.gdetial_ico, "field 'mGdetialIco'", TextView.class);
        target.mGdetialInvite = Utils.findRequiredViewAsType(source, R.id.gdetial_invite, "field 'mGdetialInvite'", TextView.class);
        target.mGdetialInviteTips = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_tips, "field 'mGdetialInviteTips'", TextView.class);
        target.mGdetialName = Utils.findRequiredViewAsType(source, R.id.gdetial_name, "field 'mGdetialName'", TextView.class);
        target.mGdetialNameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_name_tips, "field 'mGdetialNameTips'", TextView.class);
        target.mGdetialClear = Utils.findRequiredViewAsType(source, R.id.gdetial_clear, "field 'mGdetialClear'", TextView.class);
        target.mGdetialDisturbing = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing, "field 'mGdetialDisturbing'", TextView.class);
        target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
        target.mGroupDismiss = Utils.findRequiredViewAsType(source, R.id.group_dismiss, "field 'mGroupDismiss'", Button.class);
        // The untyped findRequiredView returns a plain View, used here and below for the fields
        // declared as View rather than a subclass.
        target.mGdetialInviteLine = Utils.findRequiredView(source, R.id.gdetial_invite_line, "field 'mGdetialInviteLine'");
        target.mGdetialParent = Utils.findRequiredViewAsType(source, R.id.gdetial_parent, "field 'mGdetialParent'", ScrollView.class);
        target.mGroupIco = Utils.findRequiredViewAsType(source, R.id.group_ico, "field 'mGroupIco'", RoundImageView.class);
        target.ll_shequnquan =Utils.findRequiredViewAsType(source, R.id.ll_shequnquan, "field 'll_shequnquan'", LinearLayout.class);
        target.mLlGroupName = Utils.findRequiredViewAsType(source, R.id.ll_group_name, "field 'mLlGroupName'", LinearLayout.class);
        target.mGdetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_shield_slide, "field 'mGdetialShieldSlide'", SlideSwitchButton.class);
        target.mGdetialInviteQr = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_qr, "field 'mGdetialInviteQr'", TextView.class);
        target.mGdetialDisturbingLine = Utils.findRequiredView(source, R.id.gdetial_disturbing_line, "field 'mGdetialDisturbingLine'");
        target.mGdetialShield = Utils.findRequiredViewAsType(source, R.id.gdetial_shield, "field 'mGdetialShield'", TextView.class);
        target.mGroupIcoP = Utils.findRequiredViewAsType(source, R.id.group_ico_p, "field 'mGroupIcoP'", RelativeLayout.class);
        target.mLlSelfNickname = Utils.findRequiredViewAsType(source, R.id.ll_self_nickname, "field 'mLlSelfNickname'", LinearLayout.class);
        target.mGdetialSelfnicknameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_selfnickname_tips, "field 'mGdetialSelfnicknameTips'", TextView.class);
        target.mManagerMore = Utils.findRequiredViewAsType(source, R.id.manager_more, "field 'mManagerMore'", TextView.class);
        // The field named mLlSelfNickname_line is bound to the ll_group_manager_line id, so the
        // layout must keep that id and not one named after the field.
        target.mLlSelfNickname_line = Utils.findRequiredView(source, R.id.ll_group_manager_line, "field 'mLlSelfNickname_line'");
        target.mAuthSeeLayout = Utils.findRequiredViewAsType(source, R.id.auth_see_layout, "field 'mAuthSeeLayout'", RelativeLayout.class);
        target.mAuthSeeSet = Utils.findRequiredViewAsType(source, R.id.auth_see_set, "field 'mAuthSeeSet'", TextView.class);
        target.mAuthSeeSlide = Utils.findRequiredViewAsType(source, R.id.auth_see_slide, "field 'mAuthSeeSlide'", SlideSwitchButton.class);
        target.mAuthSeeLine = Utils.findRequiredView(source, R.id.auth_see_line, "field 'mAuthSeeLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGdetialTopbar = null;
        target.mGroupPerson = null;
        target.mGroupInfo = null;
        target.mGdetialIco = null;
        target.mGdetialInvite = null;
        target.mGdetialInviteTips = null;
        target.mGdetialName = null;
        target.mGdetialNameTips = null;
        target.mGdetialClear = null;
        target.mGdetialDisturbing = null;
        target.mDetialDisturbingSlide = null;
        target.mGroupDismiss = null;
        target.mGdetialInviteLine = null;
        target.mGdetialParent = null;
        target.mGroupIco = null;
        target.ll_shequnquan = null;
        target.mLlGroupName = null;
        target.mGdetialShieldSlide = null;
        target.mGdetialInviteQr = null;
        target.mGdetialDisturbingLine = null;
        target.mGdetialShield = null;
        target.mGroupIcoP = null;
        target.mLlSelfNickname = null;
        target.mGdetialSelfnicknameTips = null;
        target.mManagerMore = null;
        target.mLlSelfNickname_line = null;
        target.mAuthSeeLayout = null;
        target.mAuthSeeSet = null;
        target.mAuthSeeSlide = null;
        target.mAuthSeeLine = null;

        // Clearing target last is what makes the check above fire on a repeat call.
        this.target = null;
    }
}

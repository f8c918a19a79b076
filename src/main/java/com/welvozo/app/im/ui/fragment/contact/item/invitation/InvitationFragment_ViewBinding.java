/*
 * Fills the fragment's nine view fields by looking up each id in the inflated root view and
 * checking its type. findRequiredViewAsType throws, naming the field, when an id is missing or has
 * another type. The fragment's onCreateView stores this binder from ButterKnife.bind, and unbind
 * nulls every field so the fragment stops holding views.
 */
package com.welvozo.app.im.ui.fragment.contact.item.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.xsyimlibray.R;

/**
 * Generic on the fragment type so the bound fields can be assigned directly on the target.
 */
public class InvitationFragment_ViewBinding<T extends InvitationFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is done here at once, so all nine views must exist in the layout passed as
   * source.
   */
  public InvitationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    target.mContactInvitationRv = Utils.findRequiredViewAsType(source, R.id.contact_invitation_rv, "field 'mContactInvitationRv'", RecyclerView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mTvSearch'", TextView.class);
    target.mInvitationParent = Utils.findRequiredViewAsType(source, R.id.invitation_parent, "field 'mInvitationParent'", LinearLayout.class);
    target.mInvitationContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitation_contact_recyclerView, "field 'mInvitationContactRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mLcoalContactTvCenterTip = Utils.findRequiredViewAsType(source, R.id.invitation_default_tab_text_color_center_tip, "field 'mLcoalContactTvCenterTip'", CenterTipView.class);
    target.mLcoalContactVgRightContainer = Utils.findRequiredViewAsType(source, R.id.invitation_contact_vg_right_container, "field 'mLcoalContactVgRightContainer'", RightIndexView.class);
    target.mInvitationRecy = Utils.findRequiredViewAsType(source, R.id.invitation_recy, "field 'mInvitationRecy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactInvitationTopbar = null;
    target.mContactInvitationRv = null;
    target.mTvSearch = null;
    target.mInvitationParent = null;
    target.mInvitationContactRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mLcoalContactTvCenterTip = null;
    target.mLcoalContactVgRightContainer = null;
    target.mInvitationRecy = null;

    // Clearing target last is what lets a repeated unbind be detected above.
    this.target = null;
  }
}

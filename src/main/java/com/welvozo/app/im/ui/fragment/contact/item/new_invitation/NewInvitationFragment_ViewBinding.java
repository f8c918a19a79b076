/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up each id in
 * the source view and assigns it to the matching field on the target; the typed lookups also check
 * the view class. ButterKnife's required lookups throw when an id is absent, naming the field in
 * the message. unbind clears every field the constructor set and then forgets the target, so it
 * may run only once.
 */
package com.welvozo.app.im.ui.fragment.contact.item.new_invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.DrawableCenterTextView;
import com.welvozo.app.xsyimlibray.R;

public class NewInvitationFragment_ViewBinding<T extends NewInvitationFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  public NewInvitationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    target.mNewInvitationQr = Utils.findRequiredView(source, R.id.new_invitation_qr, "field 'mNewInvitationQr'");
    target.mNewInvitationScan = Utils.findRequiredView(source, R.id.new_invitation_scan, "field 'mNewInvitationScan'");
    target.mNewInvitationContatc = Utils.findRequiredView(source, R.id.new_invitation_contatc, "field 'mNewInvitationContatc'");
    target.mNewInvitationQq = Utils.findRequiredView(source, R.id.new_invitation_qq, "field 'mNewInvitationQq'");
    target.mNewInvitationWechat = Utils.findRequiredView(source, R.id.new_invitation_wechat, "field 'mNewInvitationWechat'");
    target.mContactInvitationParent = Utils.findRequiredViewAsType(source, R.id.contact_invitation_parent, "field 'mContactInvitationParent'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", DrawableCenterTextView.class);
    target.mIcQq = Utils.findRequiredViewAsType(source, R.id.ic_qq, "field 'mIcQq'", ImageView.class);
    target.mIcQqTv = Utils.findRequiredViewAsType(source, R.id.ic_qq_tv, "field 'mIcQqTv'", TextView.class);
    target.mIcWechat = Utils.findRequiredViewAsType(source, R.id.ic_wechat, "field 'mIcWechat'", ImageView.class);
    target.mIcWechatTv = Utils.findRequiredViewAsType(source, R.id.ic_wechat_tv, "field 'mIcWechatTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactInvitationTopbar = null;
    target.mNewInvitationQr = null;
    target.mNewInvitationScan = null;
    target.mNewInvitationContatc = null;
    target.mNewInvitationQq = null;
    target.mNewInvitationWechat = null;
    target.mContactInvitationParent = null;
    target.mSearch = null;
    target.mIcQq = null;
    target.mIcQqTv = null;
    target.mIcWechat = null;
    target.mIcWechatTv = null;

    // Nulling the target last makes any later unbind call fail at the IllegalStateException check
    // above.
    this.target = null;
  }
}

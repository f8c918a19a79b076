/*
 * Binds InvitateConfirmFragment's five view fields to their layout views when constructed, and
 * clears them again in unbind, in the ButterKnife Unbinder style.
 */
package com.welvozo.app.im.ui.fragment.detial.group.invitate_confirm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class InvitateConfirmFragment_ViewBinding<T extends InvitateConfirmFragment> implements Unbinder {

  protected T target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType. It fails with an exception naming the
   * field if the id is absent from source or the view has another type, so the layout must contain
   * all five ids.
   */
  public InvitateConfirmFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupInvitateConfirmTopbar = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_confirm_topbar,
            "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
    target.mGroupInvitateConfirmIco = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_confirm_ico, "field 'mGroupInvitateConfirmIco'",
            RoundImageView.class);
    target.mGroupInvitateConfirmName = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_confirm_name, "field 'mGroupInvitateConfirmName'",
            TextView.class);
    target.mGroupInvitateConfirmMemberCount = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_confirm_member_count, "field 'mGroupInvitateConfirmMemberCount'",
            TextView.class);
    target.mGroupInvitateConfirmJoin = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_confirm_join, "field 'mGroupInvitateConfirmJoin'",
            Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mGroupInvitateConfirmTopbar = null;
    target.mGroupInvitateConfirmIco = null;
    target.mGroupInvitateConfirmName  = null;
    target.mGroupInvitateConfirmMemberCount = null;
    target.mGroupInvitateConfirmJoin = null;
    // Clearing target last is what makes the guard above catch every later call.
    this.target = null;
  }
}

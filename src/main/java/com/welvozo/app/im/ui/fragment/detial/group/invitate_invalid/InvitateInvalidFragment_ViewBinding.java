/*
 * Binds InvitateInvalidFragment's four view fields to the invalid-screen layout and nulls them in
 * unbind.
 */
package com.welvozo.app.im.ui.fragment.detial.group.invitate_invalid;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class InvitateInvalidFragment_ViewBinding<T extends InvitateInvalidFragment> implements Unbinder {

  protected T target;

  public InvitateInvalidFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The fields keep their Confirm names but are looked up by the group_invitate_invalid ids.
    // Each lookup throws with the field name if the view is absent or of another type.
    target.mGroupInvitateConfirmTopbar = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_invalid_topbar,
            "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
    target.mGroupInvitateConfirmIco = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_invalid_ico, "field 'mGroupInvitateConfirmIco'",
            RoundImageView.class);
    target.mGroupInvitateConfirmName = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_invalid_name, "field 'mGroupInvitateConfirmName'",
            TextView.class);
    target.mGroupInvitateInvalidTips = Utils
        .findRequiredViewAsType(source, R.id.group_invitate_invalid_tips, "field 'mGroupInvitateInvalidTips'",
            TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since the first call clears target at its end.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Every field set in the constructor is nulled here, so a view added there needs a matching
    // line.
    target.mGroupInvitateConfirmTopbar = null;
    target.mGroupInvitateConfirmIco = null;
    target.mGroupInvitateConfirmName  = null;
    target.mGroupInvitateInvalidTips = null;
    this.target = null;
  }
}

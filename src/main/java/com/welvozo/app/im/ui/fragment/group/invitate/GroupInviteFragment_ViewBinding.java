/*
 * Connects GroupInviteFragment's six view fields to the views in an inflated layout. The fields
 * are filled by resource id when the binding is constructed and set back to null by unbind.
 */
package com.welvozo.app.im.ui.fragment.group.invitate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.xsyimlibray.R;

public class GroupInviteFragment_ViewBinding<T extends GroupInviteFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing from source or the
   * view has a different type. The layout must therefore contain all six views.
   */
  public GroupInviteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupInvitateTitle = Utils.findRequiredViewAsType(source, R.id.group_invitate_title, "field 'mGroupInvitateTitle'", TopBackBar.class);
    target.mGroupInvitateIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_ico, "field 'mGroupInvitateIco'", RoundImageView.class);
    target.mGroupInvitateName = Utils.findRequiredViewAsType(source, R.id.group_invitate_name, "field 'mGroupInvitateName'", TextView.class);
    target.mGroupInvitateContent = Utils.findRequiredViewAsType(source, R.id.group_invitate_content, "field 'mGroupInvitateContent'", TextView.class);
    target.mGroupInvitateGv = Utils.findRequiredViewAsType(source, R.id.group_invitate_gv, "field 'mGroupInvitateGv'", NoScrollGridView.class);
    target.mGroupInvitateConfirm = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm, "field 'mGroupInvitateConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected. The first call clears target, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupInvitateTitle = null;
    target.mGroupInvitateIco = null;
    target.mGroupInvitateName = null;
    target.mGroupInvitateContent = null;
    target.mGroupInvitateGv = null;
    target.mGroupInvitateConfirm = null;

    // Dropping the target reference here is also what makes any later unbind call fail the check
    // above.
    this.target = null;
  }
}

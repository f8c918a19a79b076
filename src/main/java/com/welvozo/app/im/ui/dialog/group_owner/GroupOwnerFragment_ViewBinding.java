/*
 * Binds the three TextViews of the group owner layout into GroupOwnerFragment's fields by id, and
 * clears them again on unbind.
 */
package com.welvozo.app.im.ui.dialog.group_owner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class GroupOwnerFragment_ViewBinding<T extends GroupOwnerFragment> implements Unbinder {
  protected T target;

  public GroupOwnerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or is not a TextView.
    target.mGroupOwnerDialogTips = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_tips, "field 'mGroupOwnerDialogTips'", TextView.class);
    target.mGroupOwnerDialogOk = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_ok, "field 'mGroupOwnerDialogOk'", TextView.class);
    target.mGroupOwnerDialogCancel = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_cancel, "field 'mGroupOwnerDialogCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupOwnerDialogTips = null;
    target.mGroupOwnerDialogOk = null;
    target.mGroupOwnerDialogCancel = null;

    this.target = null;
  }
}

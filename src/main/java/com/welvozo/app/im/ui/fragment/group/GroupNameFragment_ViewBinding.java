/*
 * Connects the three views of the group-name layout to the fragment's fields and clears them
 * again. The constructor looks up each id in the inflated view and fails if one is missing or has
 * the wrong type. unbind sets the fields to null and may run only once.
 */
package com.welvozo.app.im.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class GroupNameFragment_ViewBinding<T extends GroupNameFragment> implements Unbinder {
  protected T target;

  public GroupNameFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupNameTopBar = Utils.findRequiredViewAsType(source, R.id.group_name_top_bar, "field 'mGroupNameTopBar'", TopBackBar.class);
    target.mGroupNameEdName = Utils.findRequiredViewAsType(source, R.id.group_name_ed_name, "field 'mGroupNameEdName'", EditText.class);
    target.mGroupNameBtCreate = Utils.findRequiredViewAsType(source, R.id.group_name_bt_create, "field 'mGroupNameBtCreate'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupNameTopBar = null;
    target.mGroupNameEdName = null;
    target.mGroupNameBtCreate = null;

    this.target = null;
  }
}

/*
 * Binds the four views of the add-group layout to the fragment's fields by id, and clears those
 * fields again on unbind.
 */
package com.welvozo.app.im.ui.fragment.contact.item.addgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class AddGroupFragment_ViewBinding<T extends AddGroupFragment> implements Unbinder {
  protected T target;

  public AddGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
    target.mAddGroupChat = Utils.findRequiredViewAsType(source, R.id.add_group_chat, "field 'mAddGroupChat'", TextView.class);
    target.mAddGroupGroup = Utils.findRequiredViewAsType(source, R.id.add_group_group, "field 'mAddGroupGroup'", TextView.class);
    target.mGroupAddParent = Utils.findRequiredViewAsType(source, R.id.group_add_parent, "field 'mGroupAddParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.mSearch = null;
    target.mAddGroupChat = null;
    target.mAddGroupGroup = null;
    target.mGroupAddParent = null;

    this.target = null;
  }
}

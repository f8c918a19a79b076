/*
 * Binds the transfer screen's five views by id into the fragment's fields, and clears them again
 * on unbind.
 */
package com.welvozo.app.im.ui.fragment.group.changeowner;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class ChangeGroupOwnerFragment_ViewBinding<T extends ChangeGroupOwnerFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type.
   */
  public ChangeGroupOwnerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv, "field 'mDelLeftTv'", TextView.class);
    target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv, "field 'mDelMiddleTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
    target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search, "field 'mGdetialDelSearch'", EditText.class);
    target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list, "field 'mGdetialDelList'", ListView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null at the end; the fields are nulled so
    // the fragment holds no views after its layout is gone.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDelLeftTv = null;
    target.mDelMiddleTv = null;
    target.mDelTv = null;
    target.mGdetialDelSearch = null;
    target.mGdetialDelList = null;

    this.target = null;
  }
}

/*
 * Binds GDetialMoreFragment's title bar, member grid and search box to their layout views, and
 * nulls them on unbind.
 */
package com.welvozo.app.im.ui.fragment.detial.group.more;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class GDetialMoreFragment_ViewBinding<T extends GDetialMoreFragment> implements Unbinder {

  protected T target;

  public GDetialMoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name if its id is missing from source or the view has
    // another type.
    target.mGdetialMember = Utils
        .findRequiredViewAsType(source, R.id.gdetial_member, "field 'mGdetialMember'",
            TopBackBar.class);
    target.mGdetialMoreX = Utils
        .findRequiredViewAsType(source, R.id.gdetial_more_x, "field 'mGdetialMoreX'",
            GridView.class);
    target.mGdetialSearch = Utils
        .findRequiredViewAsType(source, R.id.gdetial_search, "field 'mGdetialSearch'",
            EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call clears target at its end.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mGdetialMember = null;
    target.mGdetialMoreX = null;
    target.mGdetialSearch = null;
    this.target = null;
  }
}

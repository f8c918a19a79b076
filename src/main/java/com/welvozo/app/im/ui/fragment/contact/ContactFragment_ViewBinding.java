/*
 * Binds ContactFragment's four view fields to their views in the inflated layout by id, and clears
 * them on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which fails if
 * the id is absent or the view has another type.
 */
package com.welvozo.app.im.ui.fragment.contact;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ContactFragment_ViewBinding<T extends ContactFragment> implements Unbinder {
  protected T target;

  public ContactFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContactTopBar = Utils.findRequiredViewAsType(source, R.id.contact_top_bar, "field 'mContactTopBar'", TopBackBar.class);
    target.mConntactVp = Utils.findRequiredViewAsType(source, R.id.conntact_vp, "field 'mConntactVp'", ViewPager.class);
    target.mConntactParent = Utils.findRequiredViewAsType(source, R.id.conntact_parent, "field 'mConntactParent'", LinearLayout.class);
    target.mConntactVpTopLine = Utils.findRequiredViewAsType(source, R.id.conntact_vp_top_line, "field 'mConntactVpTopLine'", Space.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContactTopBar = null;
    target.mConntactVp = null;
    target.mConntactParent = null;
    target.mConntactVpTopLine = null;

    this.target = null;
  }
}

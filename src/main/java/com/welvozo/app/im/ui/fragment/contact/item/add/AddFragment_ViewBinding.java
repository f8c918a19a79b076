/*
 * Fills AddFragment's title bar, tab and pager fields from the inflated layout by id, using
 * ButterKnife's required lookup. On unbind it nulls those fields so the fragment lets go of its
 * views.
 */
package com.welvozo.app.im.ui.fragment.contact.item.add;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class AddFragment_ViewBinding<T extends AddFragment> implements Unbinder {
  protected T target;

  public AddFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContactAddTopBar = Utils.findRequiredViewAsType(source, R.id.contact_add_top_bar, "field 'mContactAddTopBar'", TopBackBar.class);
    target.mContactAddTab = Utils.findRequiredViewAsType(source, R.id.contact_add_tab, "field 'mContactAddTab'", TabLayout.class);
    target.mContactAddVp = Utils.findRequiredViewAsType(source, R.id.contact_add_vp, "field 'mContactAddVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContactAddTopBar = null;
    target.mContactAddTab = null;
    target.mContactAddVp = null;

    this.target = null;
  }
}

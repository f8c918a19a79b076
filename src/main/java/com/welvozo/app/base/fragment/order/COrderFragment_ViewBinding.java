/*
 * Butter Knife binder for COrderFragment. The constructor finds the tab bar, pager and top bar by
 * id and assigns them to the fragment's fields, and unbind clears those fields again.
 */
package com.welvozo.app.base.fragment.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class COrderFragment_ViewBinding<T extends COrderFragment> implements Unbinder {
  protected T target;

  public COrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mCorderTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCorderTab'", TabLayout.class);
    target.mCorderVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCorderVp'", ViewPager.class);
    target.mCorderTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCorderTopBar'", TopBackBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCorderTab = null;
    target.mCorderVp = null;
    target.mCorderTopBar = null;

    this.target = null;
  }
}

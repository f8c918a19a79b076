/*
 * Fills the four view fields of PointFragment from the inflated layout and later releases them:
 * the constructor finds each by id, and unbind nulls them and then its own target reference.
 */
package com.welvozo.app.base.fragment.me.wallet.item.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class PointFragment_ViewBinding<T extends PointFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PointFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing from
    // source or the view has a different class.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", TopBackBar.class);
    target.mCommonTabSpacer = Utils.findRequiredViewAsType(source, R.id.common_tab_spacer, "field 'mCommonTabSpacer'", Space.class);
    target.mCommonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCommonTab'", TabLayout.class);
    target.mCommonVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCommonVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.mCommonTabSpacer = null;
    target.mCommonTab = null;
    target.mCommonVp = null;

    this.target = null;
  }
}

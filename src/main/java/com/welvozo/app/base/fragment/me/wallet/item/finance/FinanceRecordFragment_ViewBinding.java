/*
 * Binds the four view fields of FinanceRecordFragment from an inflated layout and clears them
 * again: the constructor looks each one up by id in source, and unbind nulls them and drops the
 * target.
 */
package com.welvozo.app.base.fragment.me.wallet.item.finance;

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

public class FinanceRecordFragment_ViewBinding<T extends FinanceRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FinanceRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view is of another class, so the layout must contain all four ids.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", TopBackBar.class);
    target.mCommonTabSpacer = Utils.findRequiredViewAsType(source, R.id.common_tab_spacer, "field 'mCommonTabSpacer'", Space.class);
    target.mCommonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCommonTab'", TabLayout.class);
    target.mCommonVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCommonVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call hits this check, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonTopBar = null;
    target.mCommonTabSpacer = null;
    target.mCommonTab = null;
    target.mCommonVp = null;

    this.target = null;
  }
}

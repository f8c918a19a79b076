/*
 * ButterKnife binding for BlackListFragment. The constructor looks up each of the fragment's five
 * views in the inflated layout and stores it in the matching field, and unbind sets those fields
 * back to null. The R ids used here are the resources that the fragment's R2 annotations refer to.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklist;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.xsyimlibray.R;

public class BlackListFragment_ViewBinding<T extends BlackListFragment> implements Unbinder {
  protected T target;

  public BlackListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field from this description when the id is
    // absent or the view has another type, so a mismatched layout fails at bind time.
    target.mImBlackListTopbar = Utils.findRequiredViewAsType(source, R.id.im_black_list_topbar, "field 'mImBlackListTopbar'", TopBackBar.class);
    target.mImBlackListList = Utils.findRequiredViewAsType(source, R.id.im_black_list_list, "field 'mImBlackListList'", RecyclerView.class);
    target.mImBlackListCenterTip = Utils.findRequiredViewAsType(source, R.id.im_black_list_center_tip, "field 'mImBlackListCenterTip'", CenterTipView.class);
    target.mImBlackListContainer = Utils.findRequiredViewAsType(source, R.id.im_black_list_container, "field 'mImBlackListContainer'", RightIndexView.class);
    target.mImBlackListEmpty = Utils.findRequiredViewAsType(source, R.id.im_black_list_empty, "field 'mImBlackListEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImBlackListTopbar = null;
    target.mImBlackListList = null;
    target.mImBlackListCenterTip = null;
    target.mImBlackListContainer = null;
    target.mImBlackListEmpty = null;

    this.target = null;
  }
}

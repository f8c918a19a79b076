/*
 * Connects the six views of the fans layout to the fragment's fields by id when the fragment
 * binds. The constructor fills the fields and unbind sets them back to null, so none of them can
 * be used after unbinding. Each binding can be unbound only once.
 */
package com.welvozo.app.im.ui.fragment.contact.item.fans;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.xsyimlibray.R;

public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
  protected T target;

  public FansFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, and the
    // message names the field, so a layout change must keep all six ids and types.
    target.mFansNewReList = Utils.findRequiredViewAsType(source, R.id.fans_new_re_list, "field 'mFansNewReList'", RecyclerView.class);
    target.mFansNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.fans_new_tv_center_tip, "field 'mFansNewTvCenterTip'", CenterTipView.class);
    target.mFansNewRightContainer = Utils.findRequiredViewAsType(source, R.id.fans_new_right_container, "field 'mFansNewRightContainer'", RightIndexView.class);
    target.mFansNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_img, "field 'mFansNewEmptyImg'", ImageView.class);
    target.mFansNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_message, "field 'mFansNewEmptyMessage'", TextView.class);
    target.mFansNewEmpty = Utils.findRequiredViewAsType(source, R.id.fans_new_empty, "field 'mFansNewEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.mFansNewReList = null;
    target.mFansNewTvCenterTip = null;
    target.mFansNewRightContainer = null;
    target.mFansNewEmptyImg = null;
    target.mFansNewEmptyMessage = null;
    target.mFansNewEmpty = null;

    // Dropping the reference releases the fragment and marks this binding as already cleared.
    this.target = null;
  }
}

/*
 * Binds FocusFragment's six view fields from the inflated layout by id and clears them again on
 * unbind. The constructor looks each view up with findRequiredViewAsType, which throws if an id is
 * missing or the view has another type. unbind nulls the fields and then the target, so a second
 * call throws IllegalStateException.
 */
package com.welvozo.app.im.ui.fragment.contact.item.focus;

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

public class FocusFragment_ViewBinding<T extends FocusFragment> implements Unbinder {
  protected T target;

  public FocusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFocusNewReList = Utils.findRequiredViewAsType(source, R.id.focus_new_re_list, "field 'mFocusNewReList'", RecyclerView.class);
    target.mFocusNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.focus_new_tv_center_tip, "field 'mFocusNewTvCenterTip'", CenterTipView.class);
    target.mFocusNewRightContainer = Utils.findRequiredViewAsType(source, R.id.focus_new_right_container, "field 'mFocusNewRightContainer'", RightIndexView.class);
    target.mFocusNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_img, "field 'mFocusNewEmptyImg'", ImageView.class);
    target.mFocusNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_message, "field 'mFocusNewEmptyMessage'", TextView.class);
    target.mFocusNewEmpty = Utils.findRequiredViewAsType(source, R.id.focus_new_empty, "field 'mFocusNewEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the fragment holds none of the bound views after unbind.
    target.mFocusNewReList = null;
    target.mFocusNewTvCenterTip = null;
    target.mFocusNewRightContainer = null;
    target.mFocusNewEmptyImg = null;
    target.mFocusNewEmptyMessage = null;
    target.mFocusNewEmpty = null;

    this.target = null;
  }
}

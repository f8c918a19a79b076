/*
 * ButterKnife binding for FriendsFragment. The constructor looks up six views in the inflated
 * layout and stores each in its field on the fragment. unbind clears those fields and drops the
 * target.
 */
package com.welvozo.app.im.ui.fragment.contact.item.friends;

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

public class FriendsFragment_ViewBinding<T extends FriendsFragment> implements Unbinder {
  protected T target;

  public FriendsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.mFriendsNewReList = Utils.findRequiredViewAsType(source, R.id.friends_new_re_list, "field 'mFriendsNewReList'", RecyclerView.class);
    target.mFriendsNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.friends_new_tv_center_tip, "field 'mFriendsNewTvCenterTip'", CenterTipView.class);
    target.mFriendsNewRightContainer = Utils.findRequiredViewAsType(source, R.id.friends_new_right_container, "field 'mFriendsNewRightContainer'", RightIndexView.class);
    target.mFriendsNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.friends_new_empty_img, "field 'mFriendsNewEmptyImg'", ImageView.class);
    target.mFriendsNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.friends_new_empty_message, "field 'mFriendsNewEmptyMessage'", TextView.class);
    target.mFriendsNewEmpty = Utils.findRequiredViewAsType(source, R.id.friends_new_empty, "field 'mFriendsNewEmpty'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFriendsNewReList = null;
    target.mFriendsNewTvCenterTip = null;
    target.mFriendsNewRightContainer = null;
    target.mFriendsNewEmptyImg = null;
    target.mFriendsNewEmptyMessage = null;
    target.mFriendsNewEmpty = null;

    this.target = null;
  }
}

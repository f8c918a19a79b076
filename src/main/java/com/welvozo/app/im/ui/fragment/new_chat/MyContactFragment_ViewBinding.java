/*
 * Binds MyContactFragment's six view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, whose description string names the
 * field when a view is missing or has the wrong type. unbind nulls every field and the held
 * target, so a second unbind throws IllegalStateException. The fragment's onCreateView creates
 * this binding through ButterKnife.bind and keeps it as mUnbinder.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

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

public class MyContactFragment_ViewBinding<T extends MyContactFragment> implements Unbinder {
	/**
	 * Becomes null after unbind, which is what makes a repeated unbind fail.
	 */
	protected T target;

	public MyContactFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mFriendsNewReList = Utils.findRequiredViewAsType(source, R.id.friends_new_re_list, "field 'mFriendsNewReList'", RecyclerView.class);
		target.mFriendsNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.friends_new_tv_center_tip, "field 'mFriendsNewTvCenterTip'", CenterTipView.class);
		target.mFriendsNewRightContainer = Utils.findRequiredViewAsType(source, R.id.friends_new_right_container, "field 'mFriendsNewRightContainer'", RightIndexView.class);
		target.mFriendsNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.friends_new_empty_img, "field 'mFriendsNewEmptyImg'", ImageView.class);
		target.mFriendsNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.friends_new_empty_message, "field 'mFriendsNewEmptyMessage'", TextView.class);
		target.mFriendsNewEmpty = Utils.findRequiredViewAsType(source, R.id.friends_new_empty, "field 'mFriendsNewEmpty'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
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

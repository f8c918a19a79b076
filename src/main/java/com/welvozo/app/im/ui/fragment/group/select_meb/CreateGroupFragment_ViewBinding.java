/*
 * Binds the create-group screen's views into fields of a CreateGroupFragment and clears them
 * again. The constructor looks up each view by resource id in the inflated source view, checks its
 * class and assigns it to the matching target field. unbind later sets every one of those fields
 * to null and drops its reference to the target. The constructor runs once after inflation, and
 * unbind may succeed only once per binding.
 */
package com.welvozo.app.im.ui.fragment.group.select_meb;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.xsyimlibray.R;

/**
 * Generic over T, so the same binding also works for subclasses of CreateGroupFragment.
 */
public class CreateGroupFragment_ViewBinding<T extends CreateGroupFragment> implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; a null value here marks the binding as already cleared.
   */
  protected T target;

  /**
   * A missing id or a view of the wrong class makes ButterKnife's lookup throw, so the layout must
   * contain all nineteen views. The quoted field name is used only in that error message.
   */
  public CreateGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mTvCenterTip = Utils.findRequiredViewAsType(source, R.id.tv_center_tip, "field 'mTvCenterTip'", CenterTipView.class);
    target.mVgRightContainer = Utils.findRequiredViewAsType(source, R.id.vg_right_container, "field 'mVgRightContainer'", RightIndexView.class);
    target.mCreateGroupTopbar = Utils.findRequiredViewAsType(source, R.id.create_group_topbar, "field 'mCreateGroupTopbar'", TopBackBar.class);
    target.mCreateGroupNormal = Utils.findRequiredViewAsType(source, R.id.create_group_normal, "field 'mCreateGroupNormal'", RelativeLayout.class);
    target.mCreateGroupSearchList = Utils.findRequiredViewAsType(source, R.id.create_group_search_list, "field 'mCreateGroupSearchList'", ListView.class);
    target.mCreateGroupSearch = Utils.findRequiredViewAsType(source, R.id.create_group_search, "field 'mCreateGroupSearch'", EditText.class);
    target.mCreateGroupEmpty = Utils.findRequiredViewAsType(source, R.id.create_group_empty, "field 'mCreateGroupEmpty'", ImageView.class);
    target.mCreateGroupEmptyMsg = Utils.findRequiredViewAsType(source, R.id.create_group_empty_msg, "field 'mCreateGroupEmptyMsg'", TextView.class);
    target.mCreateGroupLoadingAnim = Utils.findRequiredViewAsType(source, R.id.create_group_loading_anim, "field 'mCreateGroupLoadingAnim'", ImageView.class);
    target.mCreateGroupLoadingMsg = Utils.findRequiredViewAsType(source, R.id.create_group_loading_msg, "field 'mCreateGroupLoadingMsg'", TextView.class);
    target.mCreateGroupLoading = Utils.findRequiredViewAsType(source, R.id.create_group_loading, "field 'mCreateGroupLoading'", LinearLayout.class);
    target.mRecyclerViewIcoCount = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico_count, "field 'mRecyclerViewIcoCount'", TextView.class);
    target.mRecyclerViewIco = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico, "field 'mRecyclerViewIco'", RecyclerView.class);
    target.mRecyclerViewIcoParent = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico_parent, "field 'mRecyclerViewIcoParent'", RelativeLayout.class);
    target.mCreateGroupSearchOk = Utils.findRequiredViewAsType(source, R.id.create_group_search_ok, "field 'mCreateGroupSearchOk'", TextView.class);
    target.mCreateGroupSearchRv = Utils.findRequiredViewAsType(source, R.id.create_group_search_rv, "field 'mCreateGroupSearchRv'", RecyclerView.class);
    target.mCreateGroupSearchParent = Utils.findRequiredViewAsType(source, R.id.create_group_search_parent, "field 'mCreateGroupSearchParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than passing silently, because the first call nulled
    // target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment's fields no longer hold references to the views of the discarded
    // hierarchy.
    target.mRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mTvCenterTip = null;
    target.mVgRightContainer = null;
    target.mCreateGroupTopbar = null;
    target.mCreateGroupNormal = null;
    target.mCreateGroupSearchList = null;
    target.mCreateGroupSearch = null;
    target.mCreateGroupEmpty = null;
    target.mCreateGroupEmptyMsg = null;
    target.mCreateGroupLoadingAnim = null;
    target.mCreateGroupLoadingMsg = null;
    target.mCreateGroupLoading = null;
    target.mRecyclerViewIcoCount = null;
    target.mRecyclerViewIco = null;
    target.mRecyclerViewIcoParent = null;
    target.mCreateGroupSearchOk = null;
    target.mCreateGroupSearchRv = null;
    target.mCreateGroupSearchParent = null;

    // Cleared last, so the guard above rejects any later unbind.
    this.target = null;
  }
}

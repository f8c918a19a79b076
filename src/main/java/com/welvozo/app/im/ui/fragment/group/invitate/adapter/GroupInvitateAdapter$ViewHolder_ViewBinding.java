/*
 * Connects a grid cell's ViewHolder fields to the avatar, nickname and container views of an
 * inflated row. unbind clears them again.
 */
package com.welvozo.app.im.ui.fragment.group.invitate.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.xsyimlibray.R;

public class GroupInvitateAdapter$ViewHolder_ViewBinding<T extends GroupInvitateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each view is looked up by id and type-checked. A row layout missing any of the three ids makes
   * construction throw.
   */
  public GroupInvitateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mListGroupMemberIv = Utils.findRequiredViewAsType(source, R.id.list_group_member_iv, "field 'mListGroupMemberIv'", RoundImageView.class);
    target.mListGroupMemberTv = Utils.findRequiredViewAsType(source, R.id.list_group_member_tv, "field 'mListGroupMemberTv'", TextView.class);
    target.mCommonTypeItemContent = Utils.findRequiredViewAsType(source, R.id.common_type_item_content, "field 'mCommonTypeItemContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListGroupMemberIv = null;
    target.mListGroupMemberTv = null;
    target.mCommonTypeItemContent = null;

    this.target = null;
  }
}

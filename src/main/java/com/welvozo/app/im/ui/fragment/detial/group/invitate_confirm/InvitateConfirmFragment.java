/*
 * Shows an invited group's logo, name and member count, and asks InvitateConfirmPresenter to add
 * the current user when the join button is tapped. The presenter answers through addSuccess. That
 * method either opens InvitateInvalidFragment with a message or opens the group's conversation,
 * and in both cases closes the hosting activity.
 */
package com.welvozo.app.im.ui.fragment.detial.group.invitate_confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

public class InvitateConfirmFragment extends BaseFragment<InvitateConfirmContract.Presenter> implements
    InvitateConfirmContract.View {

  TopBackBar  mGroupInvitateConfirmTopbar;
  RoundImageView mGroupInvitateConfirmIco;
  TextView  mGroupInvitateConfirmName;
  TextView  mGroupInvitateConfirmMemberCount;
  Button mGroupInvitateConfirmJoin;

  private ImGroup  mImGroup;

  /**
   * Builds an Intent that names this fragment's class and carries imGroup, through getParIntent.
   */
  public static Intent getGroupIntent(Context context, ImGroup imGroup) {
    return getParIntent(context, imGroup,
        InvitateConfirmFragment.class.getName());
  }

  @Override
  protected void getBundleData(boolean isCreateView) {
    super.getBundleData(true);
    // mImGroup is set only when the parameter is an ImGroup, so the screen must be opened with a
    // group, because initViews and initEvents read mImGroup without a check.
    if (mParamData instanceof ImGroup) {
      mImGroup = (ImGroup) mParamData;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_invitate_confirm, container,false);
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initViews() {
    mGroupInvitateConfirmTopbar.setLeftTv(v -> mActivity.finish())
        .setMiddleTv(R.string.invitateconfirm, R.color.default_titlebar_title_color);
    ShowImageUtils.loadAvatar(mActivity,mImGroup.getGroupLogo(),mGroupInvitateConfirmIco);
    mGroupInvitateConfirmName.setText(mImGroup.getGroupName());
    mGroupInvitateConfirmMemberCount.setText(String.valueOf(mImGroup.mMemberCount));

    // Built only for its side effect: its constructor calls setPresenter(this) on this fragment
    // and fetches the repository.
    new InvitateConfirmPresenter(this);
  }

  @Override
  protected void initEvents() {
    mGroupInvitateConfirmJoin.setOnClickListener(v -> {
      mPresenter.enterGroup(mImGroup.getGroupId());
    });
  }

  @Override
  public void addSuccess(ImGroup result) {
    // In the "-1" case the group is passed on with the need_qunzhu_invitation text in mErrorInfo,
    // which InvitateInvalidFragment shows in its tips view.
    if("-1".equals(result.mInviteId)){
      //需要群主同意
      result.mErrorInfo = getString(R.string.need_qunzhu_invitation);
      startActivity(InvitateInvalidFragment.getGroupIntent(mActivity,result));
    }else {
      //直接进群
      result.mIsQr = true;
      Chat chatTag;
      // A null or empty invitePeople becomes "", so Chat never receives null there; the other
      // values are passed as given.
      chatTag = new Chat(result.getGroupId(),result.getGroupName(),TextUtils.isEmpty(result.invitePeople)?"":result.invitePeople,3,result.mInviteId,result.groupOwner);
      targetFragment4P(ConversionFragment.class.getName(), chatTag);
    }
    // Runs on both branches, so this screen closes once either follow-up screen has been started.
    mActivity.finish();
  }
}

/*
 * Displays a group's logo and name together with the text held in its mErrorInfo, with only a back
 * action on the title bar. InvitateConfirmFragment opens it after filling mErrorInfo.
 */
package com.welvozo.app.im.ui.fragment.detial.group.invitate_invalid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

public class InvitateInvalidFragment extends BaseFragment {

  TopBackBar  mGroupInvitateConfirmTopbar;
  RoundImageView mGroupInvitateConfirmIco;
  TextView  mGroupInvitateConfirmName;
  TextView  mGroupInvitateInvalidTips;

  private ImGroup  mImGroup;

  /**
   * Builds an Intent that names this fragment's class and carries imGroup, through getParIntent.
   */
  public static Intent getGroupIntent(Context context, ImGroup imGroup) {
    return getParIntent(context, imGroup,
        InvitateInvalidFragment.class.getName());
  }

  @Override
  protected void getBundleData(boolean isCreateView) {
    super.getBundleData(true);
    // Only an ImGroup parameter is taken, and the screen needs one because initViews reads
    // mImGroup without a check.
    if (mParamData instanceof ImGroup) {
      mImGroup = (ImGroup) mParamData;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_invitate_invalid, container,false);
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initViews() {
    mGroupInvitateConfirmTopbar.setLeftTv(v -> mActivity.finish())
        .setMiddleTv(R.string.group_invitate_title,R.color.default_titlebar_title_color);
    ShowImageUtils.loadAvatar(mActivity,mImGroup.getGroupLogo(),mGroupInvitateConfirmIco);
    mGroupInvitateConfirmName.setText(mImGroup.getGroupName());

    // mErrorInfo is the only message shown, so the caller must set it before building the Intent;
    // InvitateConfirmFragment does so with need_qunzhu_invitation.
    mGroupInvitateInvalidTips.setText(mImGroup.mErrorInfo);

  }

  /**
   * Nothing here reacts to taps beyond the title bar's back action, which initViews sets.
   */
  @Override
  protected void initEvents() {

  }
}

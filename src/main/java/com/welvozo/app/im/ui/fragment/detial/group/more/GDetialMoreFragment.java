/*
 * Shows a group's members in a grid with a search box and routes taps on the grid. The fragment
 * and GDetialMorePresenter share one list, mGroupMembers: the presenter refills it in place and
 * calls showMember, which only notifies the adapter built on that list. Typing reloads all members
 * or runs a search, an OK result from another screen reloads the list, and a type 9 Notice closes
 * the activity.
 */
package com.welvozo.app.im.ui.fragment.detial.group.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.ui.fragment.detial.group.adapter.GroupMemberAdapter;
import com.welvozo.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import com.welvozo.app.im.ui.fragment.detial.single.DetailFragment;
import com.welvozo.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class GDetialMoreFragment extends BaseFragment<GDetialMoreContract.Presenter> implements GDetialMoreContract.View {

  private static final String TAG = "GDetialMoreFragment";
  TopBackBar mGdetialMember;
  GridView mGdetialMoreX;
  EditText mGdetialSearch;

  private GroupMemberAdapter  mMemberAdapter;
  private List<GroupMember> mGroupMembers = new ArrayList<>();
  private String    mGroupId;
  private ImGroup    mGroup;
  private boolean    isOwner = false;
  private Account mAccount;

  @Override
  protected void getBundleData(boolean isCreateView) {
    super.getBundleData(true);
    // mGroupId is set only when the parameter is an ImGroup, and initViews reads mGroup.groupOwner
    // directly, so the screen must be opened with a group.
    if (mParamData instanceof ImGroup) {
      mGroup = (ImGroup) mParamData;
      mGroupId = mGroup.groupId;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_gdetial_more, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void succeed(Object event) {
    if (event instanceof Notice) {
      Notice notice = (Notice) event;
      if (9 == notice.mType) {
        mActivity.finish();
      }
    }
  }

  @Override
  protected void initEvents() {
    mGdetialSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The box's trimmed text is read, so input made only of spaces counts as empty and reloads
        // the full list instead of searching.
        String search = mGdetialSearch.getText().toString().trim();
        if(TextUtils.isEmpty(search)){
          mPresenter.getMembers(mGroupId);
        }else {
          mPresenter.searchGroup(search,mGroupId);
        }
      }
    });

    // The trailing cells are actions, not members. For an owner with count 7, position 6 opens
    // DelMemberFragment for a result, position 5 opens the invite picker, and positions 0 to 4 are
    // members. For anyone else with count 7, only position 6 is the invite action.
    mGdetialMoreX.setOnItemClickListener((parent, view, position, id) -> {
      int count = mMemberAdapter.getCount();
      // Calling isOwner() here also pushes the current ownership flag into the adapter on every
      // tap.
      if (isOwner()) {
        LogUtil.i(TAG, "count:" + count + "\tposition:" + position);
        if (position == count - 1) {
           targetFragment4SForResult(DelMemberFragment.class.getName(), mGroupId);
        } else if (position == count - 2) {

          CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType(
                  "GROUP_INVITE", mGroupId,1);
          targetFragment4P(CreateGroupFragment.class.getName(), type);
          mActivity.overridePendingTransition(R.anim.up_down_enter,R.anim.up_down_exit);
        } else {
          GroupMember item = (GroupMember) mMemberAdapter.getItem(position);
          // Tapping your own cell opens the settings activity by name instead of a detail page,
          // and a member with a null account goes to DetailFragment.
          if (item.account != null && item.account.equals(mAccount.innerAccount)) {
            ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.Setting");
          } else {
            Chat chat = new Chat(0, item.getAccount(), item.getNickName());
            targetFragment4P(DetailFragment.class.getName(), chat);
          }
        }
      } else {
        if (position == count - 1) {
          // A non-owner is stopped with a message when allowInvites() is not 1; with no group
          // loaded the check is skipped.
          if(mGroup!=null&&mGroup.allowInvites()!=1){
            showMsg(getString(R.string.only_qunzhu_invitation));
            return ;
          }
          CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType(
                  "GROUP_INVITE", mGroupId,(mGroup==null||mGroup.inviteNeedConfirm()!=1)?1:0);
          targetFragment4P(CreateGroupFragment.class.getName(), type);

        } else {
          GroupMember item = (GroupMember) mMemberAdapter.getItem(position);
          LogUtil.i(TAG, item.account+"\t"+mAccount.innerAccount);
          if (item.account != null && item.account.equals(mAccount.innerAccount)) {
            ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.Setting");
          } else {
            Chat chat = new Chat(0, item.getAccount(), item.getNickName());
            targetFragment4P(DetailFragment.class.getName(), chat);
          }
        }
      }
    });
  }

  private boolean isOwner() {
    if(mGroup!=null){
      // Compares the logged-in innerAccount with groupOwner. With mGroup null, the last value
      // (false at first) is returned and the adapter is not touched.
      isOwner = AppApplication.getInstance().getAccount().innerAccount.equals(mGroup.groupOwner);
      mMemberAdapter.setOwner(isOwner);
      return isOwner;
    }

    return isOwner;
  }

  @Override
  protected void initViews() {
    mGdetialMember.setLeftTv(v -> mActivity.finish())
        .setMiddleTv(R.string.gdetial_more_titel,R.color.default_titlebar_title_color);
    mAccount = AppApplication.getInstance().getAccount();

    // The adapter wraps mGroupMembers itself, and the presenter built next clears and refills that
    // same list, so the field must never be reassigned.
    mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers,mGroup.groupOwner);
    mGdetialMoreX.setAdapter(mMemberAdapter);
    new GDetialMorePresenter(this, mGroupMembers);

    mPresenter.getMembers(mGroupId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any RESULT_OK reloads the members, whatever the requestCode.
    if (resultCode == Activity.RESULT_OK) {
      mPresenter.getMembers(mGroupId);
    }
  }

  @Override
  public void showMember() {
    mMemberAdapter.notifyDataSetChanged();
  }
}

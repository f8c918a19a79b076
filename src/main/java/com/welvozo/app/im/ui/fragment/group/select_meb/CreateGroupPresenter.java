/*
 * Presenter for the create-group screen. It loads and sorts the chat friend list, runs friend
 * searches, and turns a selection into either a group-name step or an add-members request. Results
 * are written into the two lists handed in by the view, replacing their contents in place, and
 * then the view is told to redraw. Repository subscribers are collected in one
 * CompositeDisposable, which unsubscribe clears before dropping the view.
 */
package com.welvozo.app.im.ui.fragment.group.select_meb;

import android.util.Log;

import com.welvozo.app.RxBus;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.utils.SortUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CreateGroupPresenter implements CreateGroupContact.Presenter {
  private static final String TAG = "CreateGroupPresenter";

  private CreateGroupContact.View mView;
  private List<Friends> mFriendsList;
  private List<Friends> mSearchFriendsList;

  private ImDataRepository mRepository;
  private CompositeDisposable mDisposable;

  /**
   * Registers itself with the view at once. friendsList and list are stored as references, not
   * copies, so the view reads the same objects that this presenter refills.
   */
  public CreateGroupPresenter(CreateGroupContact.View view, List<Friends> friendsList, List<Friends> list) {
    mView = view;
    mView.setPresenter(this);
    mFriendsList = friendsList;
    mSearchFriendsList = list;

    mRepository = ImDataRepository.getInstance();
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void subscribe() {
    getData();
  }

  @Override
  public void unsubscribe() {
    // Clears the tracked subscribers before nulling mView, so their callbacks stop before they
    // could reach a null view.
    mDisposable.clear();
    mView = null;
  }

  @Override
  public void getData() {
    NextSubscriber<List<Friends>> subscriber = new NextSubscriber<List<Friends>>() {
      @Override
      public void dealData(List<Friends> friendsList) {
        // A null result leaves mFriendsList unchanged but still asks the view to redraw.
        if (friendsList != null) {
          SortUtil.sortFriends(friendsList).subscribe(list -> {
            mFriendsList.clear();
            mFriendsList.addAll(list);
            mView.showData();
          });
        }else{
          mView.showData();
        }
      }
    };
    mRepository.getChatFriends(subscriber);
    mDisposable.add(subscriber);
  }

  @Override
  public void createGroup(List<Friends> friendsList) {
    if (friendsList == null || friendsList.isEmpty()){
      return;
    }
    // The substring below cuts the trailing comma: for example, accounts a and b build "a,b," and
    // give "a,b". The empty check above keeps that substring from getting a negative end.
    StringBuilder stringBuilder = new StringBuilder(friendsList.size() * 3);
    for (Friends friends : friendsList) {
      stringBuilder.append(friends.account);
      stringBuilder.append(",");
    }

    final String members = stringBuilder.substring(0, stringBuilder.length() - 1);
    mView.resetStatus();
    mView.toGroupNameFragment(members);
  }

  @Override
  public void searchFriends(String content) {
    NextSubscriber<List<Friends>> subscriber = new NextSubscriber<List<Friends>>() {
      @Override
      public void dealData(List<Friends> friendsList) {
        mSearchFriendsList.clear();
        mSearchFriendsList.addAll(friendsList);
        mView.showSearchData();
      }
    };
    mRepository.searchFriends(content, subscriber);
    mDisposable.add(subscriber);
  }

  @Override
  public void getGroupData(String chatGroupId) {
    // This subscriber is not added to mDisposable, so it can deliver after unsubscribe; the null
    // check on mView covers that case.
    mRepository.getGroupIds(chatGroupId, new NextSubscriber<List<String>>() {
      @Override
      public void dealData(List<String> list) {
        if (mView != null) {
          mView.showInvite(list);
        }
      }
    });
  }

  @Override
  public void invite2Group(final String groupId, List<Friends> userList, int canInvite) {
    if (userList.isEmpty()) {
      return;
    }
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < userList.size(); i++) {
      Friends user = userList.get(i);
      stringBuilder.append(user.account);
      stringBuilder.append(",");
    }

    final String ids = stringBuilder.substring(0, stringBuilder.length() - 1);
    String inviteMsg = mView.getContext().getString(R.string.invite);
    // On failure the base error handling runs first, and then the view's resetStatus is called.
    NextSubscriber<ImGroup> subscriber = new NextSubscriber<ImGroup>(mView, inviteMsg) {
      @Override
      protected void dealError(Throwable throwable) {
        super.dealError(throwable);
        mView.resetStatus();
      }

      @Override
      public void dealData(ImGroup group) {
        // When canInvite is non-zero, the same ids are also added through the IM client's group
        // manager once the repository call has succeeded; for example, "a,b" splits into the array
        // [a, b].
        if (canInvite != 0) {
          //添加成员
          String[] mdata = ids.split(",");
          Log.d("xuccXsyGroupManager", "addGroupMembers()" + groupId +", ids="+ids);
          if (mdata != null && mdata.length > 0)
            XsyIMClient.getInstance().groupManager().addUsersToGroup(groupId, mdata);
        }
        // Posts a notice on the RxBus before sending the view to the group screen.
        RxBus.getInstance().post(new Notice(9));
        mView.toGroupCon(group);
      }
    };
    mRepository.addGroupMembers(groupId, ids, 2, subscriber);
    mDisposable.add(subscriber);
  }

  private void success(List<String> inviteList) {
    LogUtil.i(TAG, inviteList.size() + "");
    mView.showInvite(inviteList);
  }

  private void failure(Throwable e) {
    LogUtil.i(TAG, Log.getStackTraceString(e));
    mView.showMsg(R.string.invitation_failure);
    getData();
  }
}

/*
 * Presenter for the group browse screen: each request method builds a NextSubscriber whose
 * dealData pushes the result into the view, hands it to the shared ImDataRepository, and adds it
 * to a CompositeDisposable. unsubscribe cancels every pending request at once and drops the view.
 * getArticles and addGroup read mView immediately to fetch a wait message, so requests must not be
 * started after unsubscribe.
 */
package com.welvozo.app.im.ui.fragment.group.circle.browse;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class GroupBrowserPresenter implements GroupBrowserContract.Presenter {

  private ImDataRepository mRepository;
  private CompositeDisposable mDisposable;
  private GroupBrowserContract.View mView;
  private final static String TAG = "DelMemberPresenter";

  public GroupBrowserPresenter(GroupBrowserContract.View view) {
    this.mView = view;
    // Registers this presenter with the view before any request can be made.
    this.mView.setPresenter(this);
    mRepository = ImDataRepository.getInstance();
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    // clear disposes the pending subscribers but leaves the container usable, unlike dispose.
    mDisposable.clear();
    mView = null;
  }

  @Override
  public void getArticles(String gid) {
    // Always asks for page 1 with a limit of 3 articles, and the result is shown as page 1.
    Map<String, String> map = new HashMap<>();
    map.put("page", "1");
    map.put("group_id", gid);
    map.put("limit", "3");
    String msg = mView.getActivity().getString(R.string.hold_on);
    // This subscriber is given the view and the wait message, unlike the no-argument subscribers
    // used for owner and group info.
    NextSubscriber<ResultList<GroupArticleBean>> o = new NextSubscriber<ResultList<GroupArticleBean>>(mView, msg){

      @Override
      public void dealData(ResultList<GroupArticleBean> resultList) {
        // A null result leaves the view unchanged.
        if (resultList == null) return;
        mView.showArticles(resultList.getData(), 1);
      }
    };
    mRepository.getGroupArticles(map, o);
    mDisposable.add(o);
  }

  @Override
  public void getGroupOwnerInfo(String account) {
    NextSubscriber<Friends> o = new NextSubscriber<Friends>() {

      @Override
      public void dealData(Friends friends) {
        mView.showGroupOwner(friends);
      }
    };
    mRepository.getUserInfo(account, o);
    mDisposable.add(o);
  }

  @Override
  public void getGroupInfo(String groupId) {
    NextSubscriber<ImGroup> o = new NextSubscriber<ImGroup>() {

      @Override
      public void dealData(ImGroup imGroup) {
        mView.showImGroup(imGroup);
      }
    };
    mRepository.updateOnlineGroupInfo(groupId, o);
    mDisposable.add(o);
  }

  @Override
  public void addGroup(String groupId, int verify) {
    // The member added is the currently logged-in IM user. verify is passed on unchanged.
    String memberId = XsyIMClient.getInstance().getCurrentUser();
    LogUtil.i(TAG, groupId+"============"+memberId);
    String msg = mView.getActivity().getString(R.string.hold_on);
    NextSubscriber<ImGroup> o = new NextSubscriber<ImGroup>(mView, msg) {
      @Override
      public void dealData(ImGroup group) {
        mView.joinSuccess(group);
      }
    };
    mRepository.addGroupMembers(groupId, memberId, verify, o);
    mDisposable.add(o);
  }
}

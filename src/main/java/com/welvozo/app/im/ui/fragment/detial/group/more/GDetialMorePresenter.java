/*
 * Loads a group's members, either all of them or those matching a key, from ImDataRepository into
 * a list owned by the view, then asks the view to redraw. Every subscriber is added to one
 * CompositeDisposable, so unsubscribe can cancel them together.
 */
package com.welvozo.app.im.ui.fragment.detial.group.more;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.GroupMember;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GDetialMorePresenter implements GDetialMoreContract.Presenter {

  private static final String TAG = "GDetialMorePresenter";
  private ImDataRepository  mRepository;
  private CompositeDisposable mDisposable;
  private GDetialMoreContract.View mView;
  private List<GroupMember> mGroupMembers;
  private NextSubscriber<List<GroupMember>> mSearchSubscriber;

  public GDetialMorePresenter(GDetialMoreContract.View view, List<GroupMember> groupMembers) {
    mView = view;
    mView.setPresenter(this);
    // The list is kept by reference and cleared at once, so the adapter shows nothing until the
    // first load returns.
    mGroupMembers = groupMembers;
    mGroupMembers.clear();
    mRepository = ImDataRepository.getInstance();
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void subscribe() {
  }

  @Override
  public void unsubscribe() {
    // clear() disposes every pending load and search and leaves the CompositeDisposable usable.
    mDisposable.clear();
    mView = null;
  }

  @Override
  public void getMembers(String groupId) {
    NextSubscriber<List<GroupMember>>
        listNextSubscriber = new NextSubscriber<List<GroupMember>>() {
      @Override
      public void dealData(List<GroupMember> results) {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds the same instance.
        mGroupMembers.clear();
        mGroupMembers.addAll(results);
        mView.showMember();
      }
    };
    mRepository.getAllGroupMembers(groupId, listNextSubscriber);
    mDisposable.add(listNextSubscriber);
  }

  @Override
  public void searchGroup(String key, String groupId) {
    NextSubscriber<List<GroupMember>>
        listNextSubscriber = new NextSubscriber<List<GroupMember>>() {
      @Override
      public void dealData(List<GroupMember> results) {
        mGroupMembers.clear();
        mGroupMembers.addAll(results);
        mView.showMember();
      }
    };
    // The previous search is cancelled so only the latest reply fills the list.
    if (mSearchSubscriber != null) {
      mDisposable.remove(mSearchSubscriber);
    }
    // Kept so the next search can remove it; remove also disposes it, which is what drops the
    // older reply.
    mSearchSubscriber = listNextSubscriber;
    mRepository.searchGroupmember(key,groupId, listNextSubscriber);
    mDisposable.add(listNextSubscriber);
  }

}

/*
 * Presenter for the voice-call view: the constructor registers itself on the view and takes the
 * shared repository instance, and getUserInfo asks the repository for a friend and forwards the
 * Friends result to the view. Each request's subscriber is kept in one composite so unsubscribe
 * can dispose them all before detaching the view.
 */
package com.welvozo.app.im.ui.fragment.voice_chat;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;

import io.reactivex.disposables.CompositeDisposable;

public class VoiceOnlinePresenter implements VoiceOnlineContract.Presenter{
  private VoiceOnlineContract.View mView;
  private ImDataRepository mImDataRepository;

  private CompositeDisposable mDisposable;

  public VoiceOnlinePresenter(VoiceOnlineContract.View view){
    this.mView = view;
    // This runs in the constructor, so the view has its presenter as soon as this object exists.
    this.mView.setPresenter(this);
    this.mImDataRepository = ImDataRepository.getInstance();
    this.mDisposable = new CompositeDisposable();
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    mDisposable.clear();
    mView = null;
  }

  @Override
  public void getUserInfo(String friendId){
    NextSubscriber subscriber =
        new NextSubscriber<Friends>() {
          @Override
          public void dealData(Friends friends) {
            mView.showUserInfo(friends);
          }
        };
    mImDataRepository.getUserInfo(friendId,subscriber);
    mDisposable.add(subscriber);
  }
}

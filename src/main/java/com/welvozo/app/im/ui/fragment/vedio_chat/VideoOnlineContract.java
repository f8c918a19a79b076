/*
 * Pairs a presenter that loads a friend's info by id with a view that receives the resulting
 * Friends entity, for the video-call screen.
 */
package com.welvozo.app.im.ui.fragment.vedio_chat;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;

public interface VideoOnlineContract {

  interface Presenter extends BasePresenter {

    void getUserInfo(String friendId);
  }

  interface View extends BaseFragmentView<Presenter> {
    void showUserInfo (Friends friends);
  }
}

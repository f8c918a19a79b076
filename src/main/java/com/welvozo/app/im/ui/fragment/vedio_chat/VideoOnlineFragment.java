/*
 * Video-call fragment acting as the contract's view; its static helper builds a launch Intent by
 * passing the id list and this class's name to the inherited getArrayStrIntent.
 */
package com.welvozo.app.im.ui.fragment.vedio_chat;

import android.content.Context;
import android.content.Intent;

import com.welvozo.app.im.base.CallFragment;
import com.welvozo.app.im.model.entity.Friends;

import java.util.ArrayList;

public class VideoOnlineFragment extends CallFragment<VideoOnlineContract.Presenter>
    implements VideoOnlineContract.View {

  public VideoOnlineFragment() {
  }

  public static Intent getVideoCallIntent(Context context, ArrayList<String> ids) {
      return getArrayStrIntent(context, ids, VideoOnlineFragment.class.getName());
  }

  @Override
  public void showUserInfo(Friends friends) {

  }
}

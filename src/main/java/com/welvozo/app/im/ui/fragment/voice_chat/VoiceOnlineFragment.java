/*
 * Voice-call fragment acting as the contract's view; its static helper builds a launch Intent by
 * passing the id list and this class's name to the inherited getArrayStrIntent.
 */
package com.welvozo.app.im.ui.fragment.voice_chat;

import android.content.Context;
import android.content.Intent;

import com.welvozo.app.im.base.CallFragment;
import com.welvozo.app.im.model.entity.Friends;

import java.util.ArrayList;

public class VoiceOnlineFragment extends CallFragment<VoiceOnlineContract.Presenter>
    implements VoiceOnlineContract.View {

  public VoiceOnlineFragment() {
  }

  public static Intent getVoiceCallIntent(Context context, ArrayList<String> ids) {
      return getArrayStrIntent(context, ids, VoiceOnlineFragment.class.getName());
  }

  @Override
  public void showUserInfo(Friends friends) {

  }
}

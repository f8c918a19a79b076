/*
 * Adds the current user to a group. Once the repository reports success, it passes the returned
 * group to the view and joins the group's room on the IM client. The view reference is shared with
 * unsubscribe, which clears it.
 */
package com.welvozo.app.im.ui.fragment.detial.group.invitate_confirm;

import android.util.Log;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

public class InvitateConfirmPresenter implements InvitateConfirmContract.Presenter {

  private static final String TAG = "ImChatGroupImpl";
  private InvitateConfirmContract.View mView;
  private ImDataRepository mImDataRepository;

  public InvitateConfirmPresenter(InvitateConfirmContract.View view) {
    mView = view;
    mView.setPresenter(this);
    mImDataRepository = ImDataRepository.getInstance();
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    // Cleared here, so enterGroup needs the view still attached.
    mView = null;
  }

  @Override
  public void enterGroup(String gid) {
    // The current user's id from XsyIMClient is the member being added, and 2 is passed to
    // addGroupMembers as given.
    String id = XsyIMClient.getInstance().getCurrentUser();
    LogUtil.i(TAG, gid+"============"+id);
    String msg = mView.getActivity().getString(R.string.hold_on);
    // The subscriber also receives the view and the hold_on text; mView is checked again inside
    // dealData because unsubscribe may have cleared it by then.
    mImDataRepository.addGroupMembers(gid, id, 2, new NextSubscriber<ImGroup>(mView, msg) {
      @Override
      public void dealData(ImGroup result) {
        if (mView != null) {
          mView.addSuccess(result);
        }
        Log.d("xuccXsyGroupManager", "addGroupMembers()" + gid + ", id="+id);
        // Joins the room only after the server accepted the add, and after the view, if still
        // attached, has handled the result.
        XsyIMClient.getInstance().groupManager().joinRoom(gid);
      }
    });
  }
}

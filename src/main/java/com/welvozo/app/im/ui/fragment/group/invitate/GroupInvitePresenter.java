/*
 * Drives the invitation screen. It loads the invitation through ImDataRepository and forwards the
 * result to the view. When the user confirms, it submits the audit, adds the invited users to the
 * returned group, closes the activity, shows a message and calls the view's auditSuccess. Both
 * requests show the hold_on text through NextSubscriber.
 */
package com.welvozo.app.im.ui.fragment.group.invitate;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

public class GroupInvitePresenter implements GroupInviteContract.Presenter {
    private GroupInviteContract.View mView;
    private Activity mActivity;
    private ImDataRepository mImDataRepository;

    /**
     * Registers itself with the view and caches the activity and the repository singleton. The
     * caller does not need to call setPresenter separately.
     */
    public GroupInvitePresenter(GroupInviteContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mActivity = mView.getActivity();
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void getInvitateInfo(String id) {
        String mTip = mView.getActivity().getString(R.string.hold_on);
        mImDataRepository.invitateInfo(id, new NextSubscriber<GroupInvitateInfo>(mView, mTip) {
            @Override
            public void dealData(GroupInvitateInfo userInfo) {
                mView.showInvitateInfo(userInfo);
            }
        });
    }

    @Override
    public void groupAudit(String notifyId, String invitedIds) {
        String mTip = mView.getActivity().getString(R.string.hold_on);
        // The audit value passed to the repository is always 1. invitedIds is not sent to the
        // repository; it is used only after the audit succeeds.
        mImDataRepository.groupAudit(notifyId, 1, new NextSubscriber<ImGroup>(mView, mTip) {
            @Override
            public void dealData(ImGroup group) {
                // When no group or group id comes back, none of the follow-up runs: no members are
                // added, the activity stays open and auditSuccess is not called.
                if (group != null && group.getGroupId() != null) {
                    if (!TextUtils.isEmpty(invitedIds)) {
                        // For example, "7,9" splits into ["7","9"], and both users are added to
                        // the returned group id.
                        String[] ids = invitedIds.split(",");
                        Log.d("xuccXsyGroupManager", "addGroupMembers()" + group.getGroupId() + ", ids=" + invitedIds);
                        if (ids != null && ids.length > 0) {
                            XsyIMClient.getInstance().groupManager().addUsersToGroup(group.getGroupId(), ids);
                        }
                    }
                    // The activity is finished before the success message and before auditSuccess
                    // runs, so the message update happens while the screen is closing.
                    mActivity.finish();
                    mView.showMsg(R.string.audit_success);
                    mView.auditSuccess();
                }
            }
        });


    }
}

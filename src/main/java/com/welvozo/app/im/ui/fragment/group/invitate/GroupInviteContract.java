/*
 * Declares the two halves of the group-invitation screen: the view shows the invitation details
 * and reacts to a successful audit, and the presenter loads the details and submits the audit.
 */
package com.welvozo.app.im.ui.fragment.group.invitate;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.GroupInvitateInfo;

public interface GroupInviteContract {
    interface View extends BaseFragmentView<Presenter> {
        void showInvitateInfo(GroupInvitateInfo userInfo);

        void auditSuccess();
    }

    interface Presenter extends BasePresenter {
        void getInvitateInfo(String notifyId);

        void groupAudit(String notifyId, String invitedIds);
    }
}

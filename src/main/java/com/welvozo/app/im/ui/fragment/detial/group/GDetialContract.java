/*
 * Defines the two halves of the group-detail screen's model-view-presenter pair. Presenter takes
 * the screen's actions on a group: invite mode, name, logo, nickname, blocking, do-not-disturb,
 * joining, leaving, dissolving and visibility. View receives the results as display calls. A View
 * gets its Presenter through setPresenter from BaseFragmentView, which GDetialPresenter calls in
 * its constructor.
 */
package com.welvozo.app.im.ui.fragment.detial.group;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;

public interface GDetialContract {

    interface View extends BaseFragmentView<Presenter>{

        void showGroupMember(GroupMember groupMembe);

        void showUpdateNickName4Group(String nickName);

        void showGroupInfo(ImGroup imGroup);

        void showOwnerInvitate();

        void showFreeInvitate();

        void showOnlyOwnerInvitate();

        void setBlocked(boolean isBlocked);

        /**
         * GDetialPresenter.isAdd passes 1 when the user is already in the group. Otherwise it
         * passes 2 when the group's auth is non-zero and 3 when auth is 0.
         */
        void showGroupSate(int in);

        void addSuccess(ImGroup group);

        void setAuthSeeSuccess(boolean open);
    }

    interface Presenter extends BasePresenter{

        void refershUserInfo(String nickName, String avatar);

        void groupInvitateOwner(String groupId);

        void groupMemberInvitate(String groupId);

        void groupfreeInvitate(String groupId);

        @Deprecated
        void updateGroup(ImGroup imGroup);

        void getGroupInfo(String groupId);

        void getOnlineGroupInfo(String groupId);

        void destroyGroup(String groupId);

        void exitGroup(String groupId);

        void unblockGroupMessage(ImGroup imGroup);

        void blockGroupMessage(ImGroup imGroup);

        void updateGrouNmae(int action, String groupName, ImGroup imGroup);

        void disturbingGroup(ImGroup imGroup);

        void unDisturbingGroup(ImGroup imGroup);

        void isBlocked(String groupId);

        void updateIco(ImGroup imGroup, String toString);

        void isAdd(String groupId);

        void addGroup(String groupId,int state);

        void setAuthSee(ImGroup imGroup, int canSee);

        void updateNickName4Group(String groupId, String nickName);
    }
}

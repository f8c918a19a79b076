/*
 * Defines the contract between the group-owner transfer screen and its presenter. The presenter
 * loads, searches and updates group members. The view is called back to refresh the list, to
 * finish after managers are added, or to report a completed transfer.
 */
package com.welvozo.app.im.ui.fragment.group.changeowner;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.GroupMember;

import java.util.List;

public interface ChangeGroupOwnerContract {
    interface Presenter extends BasePresenter {
        void changeGroupOwner(String groupId, String uid, String nickname);

        void getAllMember(String groupId);

        void addManagers(String groupId, List<GroupMember> groupMembers);

        void searchFriends(String name, String groupId);

    }

    interface View extends BaseFragmentView<Presenter> {
        void showMembers();

        void addSuccess();

        void showSearchData();

        void changeSuccess(String nickname);
    }
}

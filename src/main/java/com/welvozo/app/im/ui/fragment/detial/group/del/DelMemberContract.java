/*
 * Defines the view and presenter roles for removing members from a group: the presenter loads,
 * searches and deletes members and calls the view back to refresh its list or to report a finished
 * deletion.
 */
package com.welvozo.app.im.ui.fragment.detial.group.del;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.GroupMember;

import java.util.List;

/**
 * Contract for deleting group members.
 */

public interface DelMemberContract  {

    interface View extends BaseFragmentView<Presenter> {

        void showMembers();

        void deleteSuccess();

        void showSearchData();

    }

    interface Presenter extends BasePresenter {

        void getAllMember(String groupId);

        void deleteMembers(String groupId, List<GroupMember> mGroupMembers);

        void searchFriends(String query, String mGroupId);


    }
}

/*
 * Defines the two-way contract for choosing friends either to start a new group or to invite into
 * an existing one. The Presenter loads, searches, creates and invites. It reports back through the
 * View callbacks, such as showData, showInvite and showSearchData.
 */
package com.welvozo.app.im.ui.fragment.group.select_meb;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;

import java.util.List;

public interface CreateGroupContact {
    interface View extends BaseFragmentView<Presenter> {
        void showData();

        void toGroupCon(ImGroup group);

        void resetStatus();

        void showInvite(List<String> list);

        void showSearchData();

        void toGroupNameFragment(String gName);
    }

    interface Presenter extends BasePresenter {
        void getData();

        void createGroup(List<Friends> list);

        void getGroupData(String gId);

        void searchFriends(String name);

        void invite2Group(String gId, List<Friends> list, int canFreeJoin);
    }
}

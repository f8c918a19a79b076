/*
 * Links the new-friend screen and its presenter. The presenter loads the requests and reports them
 * through showNewFriends, and the view sends accept, refuse and mark-read actions back to it.
 */
package com.welvozo.app.im.ui.fragment.addfriends;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.AddNewFriends;

import java.util.List;

/**
 * Contract between the new-friend requests screen and its presenter.
 */
public interface AddFriendsContract {
    interface View extends BaseFragmentView<Presenter> {

        void showNewFriends(List<AddNewFriends> newFriends);
    }

    interface Presenter extends BasePresenter {

        void getMyNewFriends();

        void agree(AddNewFriends i);

        void disAgree(AddNewFriends i);

        /**
         * The fragment passes only the entries not yet marked read.
         */
        void setAllRead(List<AddNewFriends> i);
    }
}

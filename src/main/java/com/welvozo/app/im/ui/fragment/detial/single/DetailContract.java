/*
 * Contract for the single-user detail screen. The presenter loads a user, optionally within a
 * group, saves a remark name, changes focus, disturb and shield states, and deletes or agrees to
 * friends. The view receives the loaded Friends and switch updates.
 */
package com.welvozo.app.im.ui.fragment.detial.single;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;

public interface DetailContract {

    interface Presenter extends BasePresenter {

        void getFriendInfo(String uid, String gid);

        void getFriendInfo(String uid);

        void setFirend(Friends friends);

        void changeFoucus(Friends friends);

        void saveRearkName(Friends friends, String name);

        void doDisturb(Friends friends);

        void unDisturb(Friends friends);

        void doShiled(Friends friends);

        void unShiled(Friends friends);

        void delFriends(Friends friends);

        void agreeFriends(Friends friends);
    }

    interface View extends BaseFragmentView<Presenter> {
        void setFriends(Friends friends);

        void changeDisturbStatus();

        void changeShildStatus(int state);
    }

}

/*
 * MVP contract for the friends screen: the presenter loads data, and the view redraws through
 * showData.
 */
package com.welvozo.app.im.ui.fragment.contact.item.friends;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface FriendsContract {

    interface View extends BaseFragmentView<FriendsContract.Presenter> {
        void showData();
    }

     interface Presenter extends BasePresenter {
        void getData();
    }

}

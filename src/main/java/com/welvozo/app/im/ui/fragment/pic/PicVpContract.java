/*
 * Contract for the picture pager: the presenter loads the pictures of a chat by id, and the view
 * is told to display them.
 */
package com.welvozo.app.im.ui.fragment.pic;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface PicVpContract {

    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter {
        void getPic(String chatid);

    }
}

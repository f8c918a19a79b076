/*
 * Pairs the fans-list presenter, which loads data, with the view that redraws once that data is
 * ready.
 */
package com.welvozo.app.im.ui.fragment.contact.item.fans;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface FansContract {
    interface Presenter extends BasePresenter {

        void getData();
    }

    interface View extends BaseFragmentView<Presenter> {

        void showData();
    }
}

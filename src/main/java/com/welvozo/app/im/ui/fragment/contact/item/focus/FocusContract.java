/*
 * Pairs the follow-list screen's view, which redraws loaded data, with its presenter, which loads
 * that data.
 */
package com.welvozo.app.im.ui.fragment.contact.item.focus;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface FocusContract {
    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}

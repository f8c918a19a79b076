/*
 * Pairs an empty settings presenter with a fragment view bound to that presenter type.
 */
package com.welvozo.app.im.ui.fragment.setting;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface ImSettingContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseFragmentView<Presenter> {

    }
}

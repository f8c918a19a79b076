/*
 * Declares the view and presenter pair for the general IM settings screen; neither adds anything
 * to its base interface.
 */
package com.welvozo.app.im.ui.fragment.setting.item.common;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface ImSettingCommonContract {

    interface View  extends BaseFragmentView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}

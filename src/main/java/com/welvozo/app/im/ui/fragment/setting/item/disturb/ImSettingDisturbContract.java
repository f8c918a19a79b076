/*
 * Declares the view and presenter pair for the do-not-disturb settings screen, whose presenter
 * saves a whole ImSetting.
 */
package com.welvozo.app.im.ui.fragment.setting.item.disturb;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImSetting;

public interface ImSettingDisturbContract {

    interface View  extends BaseFragmentView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void setDisturb(ImSetting imSetting);
    }
}

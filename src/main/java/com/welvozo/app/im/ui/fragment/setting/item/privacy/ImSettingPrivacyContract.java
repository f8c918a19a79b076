/*
 * Contract pairing the privacy settings view with its presenter. Neither side adds methods beyond
 * the base interfaces.
 */
package com.welvozo.app.im.ui.fragment.setting.item.privacy;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface ImSettingPrivacyContract {
    interface View extends BaseFragmentView<Presenter> {

    }

    interface Presenter extends BasePresenter {


    }
}

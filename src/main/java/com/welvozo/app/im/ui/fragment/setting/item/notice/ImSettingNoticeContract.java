/*
 * Pairs a View and a Presenter for four notification toggles: the presenter receives the ImSetting
 * to save for each toggle, and the view offers one callback per toggle that the presenter calls
 * when a save fails.
 */
package com.welvozo.app.im.ui.fragment.setting.item.notice;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImSetting;

public interface ImSettingNoticeContract {
    interface View extends BaseFragmentView<Presenter> {

        /**
         * None of these callbacks takes a value; the fragment that implements them works out the
         * new state by inverting its own switch.
         */
        void setrNotice();

        void setsNotice();

        void setvoiceAvailable();

        void setvibrateAvailable();
    }

    interface Presenter extends BasePresenter {
        void rNotice(ImSetting setting);

        void sNotice(ImSetting setting);

        void voiceAvailable(ImSetting setting);

        void vibrateAvailable(ImSetting setting);

    }
}

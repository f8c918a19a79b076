/*
 * Pairs the splash view, which navigates to login or the main tab, with its presenter, which runs
 * startup work such as pushing the log file.
 */
package com.welvozo.app.lg4e.ui.fragment.splash;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface SplashContract {

    interface View extends BaseFragmentView<Presenter> {

        void toLogInFragment();

        void toMainTab();
    }

    interface Presenter extends BasePresenter {

        void initAppConfig();

        /**
         * 推送日志文件
         */
        void pushLogFile();
    }
}

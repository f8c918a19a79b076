/*
 * Declares the view and presenter pair for blacklist search: the presenter takes a search key, and
 * the view receives the matching BlackUser list to show.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.BlackUser;

import java.util.List;

/**
 * <p>
 * 黑名单搜索
 */

public interface BlackListSearchContract {

    interface View extends BaseFragmentView<Presenter> {

        void showBlackList(List<BlackUser> mBlackUsers);
    }

    interface Presenter extends BasePresenter {

        void searchBlackList(String key);
    }
}

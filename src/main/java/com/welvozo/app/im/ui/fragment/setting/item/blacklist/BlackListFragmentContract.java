/*
 * Pairs the blacklist view and presenter: getData loads and sorts users into a shared list, then
 * showData redraws it.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklist;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface BlackListFragmentContract {
    interface View extends BaseFragmentView<Presenter> {
        /**通知RecyclerView更新列表数据*/
        void showData();
    }

    interface Presenter extends BasePresenter {
        /**获取黑名单列表数据*/
        void getData();
    }
}

/*
 * Pairs the view and presenter interfaces of the search screen: the presenter runs group and user
 * queries by keyword, and the view is told to redraw its results, show local matches, or open one
 * user's detail.
 */
package com.welvozo.app.im.ui.fragment.search;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;

public class SearchContract {

    public interface View extends BaseFragmentView<Presenter> {
        void showData();

        void showLocalData();

        void toDetial(Friends friends);
    }

    public interface Presenter extends BasePresenter {
        void searchGroup(String groupName);

        void searchGroupOnLine(String groupName);

        /* 根据用户资料本地展示 */
        void inqueryLocalUser(String keyword);

        @Deprecated
        void doSearch(String keyword);

        /* 在线查询 跳转详情界面*/
        void doOnlineSearch(String keyword);

        /* 根据本地联系人 */
        void searchFriends(String key);

        /* 根据本地关注 */
        void searchFocus(String key);

        /* 根据本地粉丝的*/
        void searchFans(String key);
    }
}

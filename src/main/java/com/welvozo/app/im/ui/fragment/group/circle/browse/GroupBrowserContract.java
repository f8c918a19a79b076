/*
 * Pairs the group browsing screen with its presenter. The presenter loads a group, its owner and
 * its articles, handles joining, and reports back through the matching view callbacks.
 * showArticles receives a page number with each list, and joinSuccess receives the group that was
 * joined.
 */
package com.welvozo.app.im.ui.fragment.group.circle.browse;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;

import java.util.List;

public interface GroupBrowserContract {
    interface View extends BaseFragmentView<Presenter> {
        void showArticles(List<GroupArticleBean> list, int page);
        void showGroupOwner(Friends friends);
        void showImGroup(ImGroup imGroup);
        void joinSuccess(ImGroup group);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取朋友圈
         */
        void getArticles(String imgroupId);

        /**
         * 获取群主信息
         */
        void getGroupOwnerInfo(String innerAccount);

        /**
         * 获取群聊信息
         */
        void getGroupInfo(String id);

        /**
         * 加入群聊
         */
        void addGroup(String string, int allowedStatused);
    }
}

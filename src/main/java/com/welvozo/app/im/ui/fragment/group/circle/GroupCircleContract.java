/*
 * Declares the two sides of the group circle screen: the presenter loads the group and its article
 * pages, pins or unpins and deletes articles, and saves a new cover image. The view receives each
 * result and is told when a pull gesture can end.
 */
package com.welvozo.app.im.ui.fragment.group.circle;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;

import java.util.List;

public interface GroupCircleContract {

    interface Presenter extends BasePresenter {

        void getGroupInfo(String groupId);

        /**
         * finalPage is echoed back to showArticles, so the view can tell a first page from a later
         * one.
         */
        void getArticles(int finalPage, String groupId, String keyword);

        void setOrCancleTop(String groupId, String id, int position);

        void delArticle(String groupId, String id, int position);

        void setGroupBg(ImGroup mGroup, String groupBg);
    }

    interface View extends BaseFragmentView<Presenter> {

        void showImGroup(ImGroup mGroup);

        void showArticles(List<GroupArticleBean> result,int page);

        void setOrCancelTopSuccess(int position);

        void delArticleSuccess(int position);

        void setGroupBgSuccess(String groupBg);

        /**
         * Called after every article page request, whether it succeeded or failed.
         */
        void reSetPullState();
    }
}

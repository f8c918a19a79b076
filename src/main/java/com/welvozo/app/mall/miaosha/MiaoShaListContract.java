/*
 * Declares the two sides of the sale-product list screen: the view, implemented by the activity,
 * which receives a page of products, pull-state resets, loading toggles and an error signal; and
 * the presenter, which fetches one page by its number.
 */
package com.welvozo.app.mall.miaosha;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;

import java.util.List;

public interface MiaoShaListContract {

    interface View extends BaseActivityView<Presenter> {
        /**
         * The page is passed back so the view can tell a first page, which replaces the list, from
         * a later page, which appends to it.
         */
        void showMiaoShaProducts(List<MiaoShaProductBean> products, int page);

        void resetPullState();

        void showLoading();

        void hideLoading();

        void showErrorResult();
    }

    interface Presenter extends BasePresenter {
        void getMiaoShaProducts(int page);
    }
}

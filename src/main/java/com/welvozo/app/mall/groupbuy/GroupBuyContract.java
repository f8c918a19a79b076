/*
 * Declares both sides of the group-buy list screen. The presenter loads one page of products by
 * number. The view shows a page, ends pull gestures, reports a failed load and toggles the loading
 * dialog.
 */
package com.welvozo.app.mall.groupbuy;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;

import java.util.List;

public interface GroupBuyContract {

    interface Presenter extends BasePresenter {
        void getMiaoShaProducts(final int page);
    }

    interface View extends BaseActivityView<Presenter> {
        void showMiaoShaProducts(List<MiaoShaProductBean> products, int page);

        void resetPullState();

        void showErrorResult();

        void showLoading();

        void hideLoading();
    }
}

/*
 * Pairs the review screen's view and presenter interfaces: the presenter fetches reviews by type
 * or fetches more, and the view shows the list, the loading state and errors.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.offlineshop.bean.OfflineShopCommandBean;

import java.util.List;

public class EvaluateContract {
    public interface View extends BaseActivityView<Presenter> {

        void showCommandList(List<OfflineShopCommandBean> list);

        void showLoading();

        void hideLoading();
        void showError();

    }

    public interface Presenter extends BasePresenter {

        void  getEvaluationByType(String type);
        void getMoreEvaluationByType();
    }

}

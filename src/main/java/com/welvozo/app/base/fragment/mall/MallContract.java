/*
 * Defines the two sides of the old mall home's presenter-view pair. The View receives each
 * section's data (banner, new products, guess-you-like, adverts, menu, notices, product floors),
 * or a bare error or end-of-list signal. The Presenter adds two calls to BasePresenter's: one for
 * the first page of the guess-you-like list and one for the pages after it.
 */
package com.welvozo.app.base.fragment.mall;

import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.MallBean;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.base.fragment.mall.model.ProductCountBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * The old mall home (MallFragment / MallPresenter): what the presenter hands to the view.
 */
public interface MallContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showBanner(List<AdvertEntity> list);

        void showNewProduct(List<ProductEntity> list);

        /**
         * showError carries no detail, so the view chooses its own message and state.
         */
        void showError();

        void showNoMore();

        void showYouLike(List<ProductEntity> list);

        void showAdver(List<AdvertEntity> list, int advertId);

        void showMenu(List<NavBean> list);

        void showNotify(List<NoticeBean.DataBean> list);

        void showProduct(List<MallBean> list, ProductCountBean count);
    }

    interface Presenter extends BasePresenter {
        void loadYouLike();

        void loadMoreYouLike();
    }
}

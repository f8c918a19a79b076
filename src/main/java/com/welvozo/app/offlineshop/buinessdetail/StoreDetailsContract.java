/*
 * Pairs the store-detail screen with its presenter. The View receives shop details, products,
 * command data, the image count, and the loading and favorite state. The Presenter adds only the
 * favorite toggle to the base lifecycle.
 */
package com.welvozo.app.offlineshop.buinessdetail;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.offlineshop.bean.BaseOfflineShopCommandBean;
import com.welvozo.app.offlineshop.bean.OfflineProductBean;
import com.welvozo.app.offlineshop.bean.OfflineShopDetailsBean;

import java.util.List;

public class StoreDetailsContract {

    public interface View extends BaseActivityView<Presenter> {
        void back();

        /**
         * StoreDetailsPresenter passes 1 after a favorite is added and 0 after it is removed.
         */
        void changeCollection(int isCollection);

        void hideLoading();

        void showCommand(BaseOfflineShopCommandBean commandBean);

        void showData(OfflineShopDetailsBean offlineShopDetailsBean);

        /**
         * Receives a whole number that has already been converted to text.
         */
        void showImageCount(String imageCount);

        void showLoading();

        void showProduct(List<OfflineProductBean> list);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 0 asks to add the shop to favorites and any other value asks to remove it; nothing
         * happens when no account is signed in.
         */
        void collection(int isCollection, String shopId);
    }
}

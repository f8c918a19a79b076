/*
 * Pairs the store-details screen's View with its Presenter. The View gets store data, favourite
 * state, loading toggles, voucher info and order records; the Presenter handles favourite toggles,
 * product loading and voucher info requests.
 */
package com.welvozo.app.mall;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.mall.bean.ShopElevInfo;
import com.welvozo.app.mall.bean.ShopElevOrder;
import com.welvozo.app.mall.bean.StoreDetailsBean;

import java.util.List;

public class StoreDetailsContract {
    public interface View extends BaseActivityView<Presenter> {

        public void showData(StoreDetailsBean entity);

        public void changeCollection(int isFav);

        public void showLoading();

        public void hideLoading();

        public void showEvleInfo(ShopElevInfo shopElevInfo);

        /**
         * StoreDetails hides the records section when this list is null or empty.
         */
        public void showEvleOrdes(List<ShopElevOrder> shopCardOrderList);

    }

    public interface Presenter extends BasePresenter {


        void collection(int isFav, String shopId);

        void loadProducts();

        void loadMoreProducts();

        void getSupplyElevInfos();
    }

}

package com.welvozo.app.offlineshop.businesslist;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.businesslist.screenpop.ScreenBean;

import java.util.List;

/**
 * MVP pairing of the offline shop lists (OffLineShopList, OffLineShopList2).
 */
public class ShopListContract {
    public interface View extends BaseActivityView<Presenter> {
        void showBanner(List<AdvertEntity> banner);

        /**
         * The left list of the area popup: distances first, then the counties of the city.
         */
        void showcity(List<POPBean> mPOPList);

        void showClass(List<ScreenBean.SorterBean> mSortList);

        /**
         * The categories of the industry (the grid), the same with "all" first (the popup) and
         * the name the list is titled with.
         */
        void initData(List<IndustryBean> topIndustries, List<IndustryBean> industries, String categoryName);

        void showBusinessList(List<OfflineShopBean> datas);

        void showLoading();

        void hideLoading();

        void onError();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Starts over at page 1 with these filters; empty values filter nothing.
         */
        void loadBussiness(String industryId, String categoryId, String countyId, String townId, String distance, String desc);

        /**
         * The next page of the last loadBussiness query.
         */
        void loadMoreBussiness();
    }
}

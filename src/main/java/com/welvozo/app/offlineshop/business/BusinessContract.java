/*
 * Pairs the presenter and view interfaces of the shop screen: the presenter loads shops by the
 * nearby flag (0 or 1) or reloads for a city name, and the view receives each section's list or an
 * error.
 */
package com.welvozo.app.offlineshop.business;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;

import java.util.List;

public class BusinessContract {
    public interface Presenter extends BasePresenter {
        void loadYouLike(int isNear);

        void loadData(String mCity);
    }

    public interface View extends BaseFragmentView<Presenter> {
        void showError();

        void showYouLike(List<OfflineShopBean> mList);

        void showBanner(List<AdvertEntity> bannerList);

        void showAdver(List<AdvertEntity> ad);

        void showMenu(List<AllIndustryBean> mList);

    }

}

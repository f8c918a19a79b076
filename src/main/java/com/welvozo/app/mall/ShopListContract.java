/*
 * Pairs the shop list screen's callbacks with the requests it makes of its presenter. The view
 * receives filter options, shops, an advert, loading and error signals. The presenter takes a
 * filter query, loads more pages, loads area options and toggles favourites.
 */
package com.welvozo.app.mall;

import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.mall.bean.BusinessBean;
import com.welvozo.app.mall.bean.POPBean;

import java.util.List;

public class ShopListContract {
    /**
     * initData is overloaded: two lists set the industry and sort options, and one list sets the
     * area options.
     */
    public interface View extends BaseActivityView<Presenter>{
        void initData(List<POPBean> industryChildList, List<POPBean> SortChildList);//初始化筛选
        void initData(List<POPBean> inTown);// 初始化town的inStreet
        void showBusinessList(List<BusinessBean.ListBean.DataBean> listBeans);//获取商家列表
        void showAdver(final AdvertEntity mEntity);// 获取到广告
        void showLoading();//加载框
        void hideLoading();//取消加载框
        void onError();//加载错误，取消刷新状态
        void changeCollection(int stutas, int id);// 收藏成功
    }
    public interface Presenter extends BasePresenter{
        void loadBussiness(String industryId, String addressId, String sortId, LatLng mLatLng,String keyword); // 拉商家列表数据
        void loadAddress(); // 拉地址筛选数据
        /**
         * Takes no filter arguments. The screen calls it for pull-up paging after an earlier
         * loadBussiness.
         */
        void loadMoreBussiness(); // 上拉加载更多
        void collection(int position, int type, int what);//收藏，取消收藏
    }
}

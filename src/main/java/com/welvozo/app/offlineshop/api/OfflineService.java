package com.welvozo.app.offlineshop.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.bean.OfflineJuliBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 线下消费相关接口
 */

public interface OfflineService {

	/******************************* 线下消费 接口 **********************************/

	/**
	 * 获取行业信息
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_INDUSTRY)
	Observable<BaseEntity> getOffLineIndustry(@FieldMap Map<String, Object> map);

	/**
	 * 获取主页广告
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_MAIN_ADV)
	Observable<BaseEntity> getOffLineMainAdv(@FieldMap Map<String, Object> map);

	/**
	 * 获取主页bannber
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_MAIN_BANNER)
	Observable<BaseEntity> getOffLineMainBanner(@FieldMap Map<String, Object> map);

	/**
	 * 获取主页推荐商家列表
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.SUPPLY_RECOMMEND_LIST)
	Observable<BaseEntity> getRecommandShopList(@FieldMap Map<String, Object> map);

	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_ALL_INDUSTRY)
	Observable<BaseEntity> getOffLineAllIndustry(@FieldMap Map<String, Object> params);

	/**
	 * 商家列表顶部广告轮播
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_SHOPLIST_ADV)
	Observable<BaseEntity> getOffLineShopListAdv(@FieldMap Map<String, Object> map);
	/**
	 * 线下商家列表
	 *
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_SHOP_LIST)
	Observable<BaseEntity> getOfflineShopList(@FieldMap Map<String, Object> map);

	/**
	 * 获取线商家的商品列表
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_PRODUCT_LIST)
	Observable<BaseEntity> getOfflineProductList(@FieldMap Map<String, Object> map);

	/**
	 * 获取商品的评论
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_SHOP_COMMAND)
	Observable<BaseEntity> getShopCommand(@FieldMap Map<String, Object> map);

	/**
	 * 获取线下商家详情
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_SHOP_DETAIL)
	Observable<BaseEntity> getOfflineShopDetail(@FieldMap Map<String, Object> map);

	/**
	 * 获取线下商家图片数量
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_OFFLINE_SHOP_DETAIL_IMG_COUNT)
	Observable<BaseEntity> getOfflineShopDetailImgCount(@FieldMap Map<String, Object> map);

	/**
	 * 获取筛选列表
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.GET_SCREEN_LIST)
	Observable<BaseEntity> getScreenList(@FieldMap Map<String, Object> map);

	/**
	 * 收藏
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.COLLECTION)
	Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> map);

	/**
	 * 取消收藏
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.COLLECTION_DEL)
	Observable<BaseEntity> delFavorite(@FieldMap Map<String, Object> map);

	/**
	 * 核销码
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.USETICKET)
	Observable<BaseEntity> getVerification(@FieldMap Map<String, Object> map);

	/**
	 * 生成订单
	 * @param map
	 * @return
	 */
	@FormUrlEncoded
	@POST(HttpUtilOffline.CREAT_ORDER)
	Observable<BaseEntity> getOffLineOrder(@FieldMap Map<String, Object> map);

	/**
	 * 获取距离
	 * @param map
	 * @return
	 */
	@GET("routematrix/v2/driving")
	Observable<OfflineJuliBean> getOffLineJuli(@QueryMap Map<String, Object> map);
}

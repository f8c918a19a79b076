package com.welvozo.app.offlineshop.api;

/**
 * 线下消费
 */

public class HttpUtilOffline {

    //-------------------------------------------------------------线下消费----------------------------------------------------------//
    /**
     * 获取行业信息
     */
    public static final String GET_OFFLINE_INDUSTRY = "supply/industry/Lists";
    /**
     * 获取主页的广告
     */
    public static final String GET_OFFLINE_MAIN_ADV = "atds/index/GetMiddleGgs";
    /**
     * 获取主页bannber
     */
    public static final String GET_OFFLINE_MAIN_BANNER = "atds/index/GetTopGgs";
    /**
     * 获取主页推荐商家列表
     */
    public static final String SUPPLY_RECOMMEND_LIST = "supply/supply/GuessYouLikeLists";
    /**
     * 商家列表顶部广告轮播
     */
    public static final String GET_OFFLINE_SHOPLIST_ADV = "atds/industry/GetTopGgs";
    /**
     * 获取子行业列表
     */

    public static final String GET_OFFLINE_ALL_INDUSTRY = "supply/industry/SubLists";
    /**
     * 获取商家列表
     */
    public static final String GET_OFFLINE_SHOP_LIST = "supply/supply/Lists";
    /**
     * 线下消费获取商品列表
     */
    public static final String GET_OFFLINE_PRODUCT_LIST = "product/product/GuessYouLikeLists";
    /**
     * 获取商家评论详情
     */
    public static final String GET_SHOP_COMMAND = "buyer/evaluate/GetEvaluationByType";
    /**
     * 获取商家详情信息
     */
    public static final String GET_OFFLINE_SHOP_DETAIL = "supply/supply/GetSupplyInfo";
    /**
     * 获取商家筛选列表条件
     */

    public static final String GET_SCREEN_LIST = "supply/supply/GetListsFileterConditions";
    /**
     * 获取商家详情图片数量
     */
    public static final String GET_OFFLINE_SHOP_DETAIL_IMG_COUNT = "supply/album/GetSupplyAlbumImageCount";

    /**
     * 线下商家收藏/关注
     */

    public static final String COLLECTION = "user/favorite/SetFavorite";
    /**
     * 线下商家收藏/关注 删除
     */
    public static final String COLLECTION_DEL = "user/favorite/Delete";

    /**
     * 核销码
     */
    public static final String USETICKET = "supply/order/UseTicket";

    /**
     * 生成订单
     */
    public static final String CREAT_ORDER = "buyer/waimaiorder/Create";

}

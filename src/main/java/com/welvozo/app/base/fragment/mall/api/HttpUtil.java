/*
 * Holds the endpoint path strings used by the mall screens as constants. Most are relative paths
 * that a Retrofit service resolves against its configured base URL. A few are prefixed with
 * HttpMethods.BASE_URL to form full addresses, and one starts with a slash. Each string is sent
 * exactly as written, so changing any character, including casing or an extra letter, points the
 * request at a different endpoint.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.model.http.config.HttpMethods;

public class HttpUtil {


    /**
     * 发送第三方推送
     */
    public static final String SEND_PUSH_DATA = "/api/msgPush/setToken";

    /**
     * 关于我们
     */
    public static final String GET_ABOUT = HttpMethods.BASE_URL + "basic/config/GetShopConfig";

    /**
     * 添加意见反馈
     */
    public static final String ADD_FEEDBACK = HttpMethods.BASE_URL + "user/feedback/Add";

    public static final String EXEC_ALL = "execAll";

    /**
     * 其它
     */
    public static final String CATEGORY_LIST = "basic/category/Lists";
    /**
     * Differs from CATEGORY_LIST only by the extra 's' in the action name, and the two reach
     * different endpoints; PRODUCT_LIST uses the same 'Listss' form.
     */
    public static final String CATEGORY_LISTS = "basic/category/Listss";
    public static final String PRODUCT_LIST = "basic/product/Listss";
    public static final String PRODUCT_LIST_tbk = "buyer/tbk/TaobaoAll";
    public static final String NAV_LIST = "basic/nav/Lists";
    /**
     * The 'atvert' segment is also used by GET_ACTIVE at the end of this class, and both strings
     * must match the server's route character for character.
     */
    public static final String ADVERT_LIST = "basic/atvert/Lists";
    public static final String NOTICE_LIST = "basic/notice/Lists";
    public static final String INDUSTRY_LIST = "basic/industry/Lists";
    public static final String BRAND_LIST = "basic/brand/Lists";
    public static final String AREA_LIST = "basic/area/GetAllArea";
    public static final String HOTCITY_LIST = "basic/area/GetHotArea";
    public static final String HOME_PAGEPRODUCT = "basic/product/HomePageList";
    public static final String PRODUCT_DETAIL_IMG = "basic/product/Desc";
    public static final String PRODUCT_INDEX_LIST = "basic/product/Index";
    public static final String PRODUCT_INDEX_LIST2 = "basic/product/IndexTwo";
    public static final String PRODUCT_DETAIL = "supply/product/GetProductDetail";
    public static final String PRODUCT_DETAIL_SUPPLY = "supply/product/GetSupplyProductInfo";
    public static final String PRODUCT_INFO = "basic/product_ext/Info";
    public static final String PRODUCT_GUIZE = "user/promotion/Info";
    //秒杀
    public static final String GET_MIAOSHA = "buyer/groupbuy/Lists";
    //团购
    public static final String GET_TUANGOU = "supply/shareorder/Lists";
    public static final String PRODUCT_COMMAND = "buyer/evaluate/GetEvaluationByType";
    public static final String APP_VERSION = "basic/version/GetVersion";
    public static final String COLLECTION = "user/favorite/SetFavorite";
    public static final String COLLECTION_DEL = "user/favorite/Delete";
    public static final String MY_SERVICE = "user/user/Myservice";
    public static final String SHOPPINGCAR_ADD = "buyer/cart/Add";
    public static final String PRODUCT_PF_EXT = "supply/product/GetSpecByCloudbuy";
    //获得分享
    public static final String SHARE = "user/share/GetShareData";
    public static final String QUICKORDER = "buyer/quickorder/CreateQuickOrder";
    public static final String ORDERSENDINVOICE = "user/invoice/InvoiceApply";
    public static final String GETORDERINVOICE = "user/invoice/InvoiceApplyView";
    public static final String GET_INVOICEHIS = "user/invoice/HeaderLast";
    public static final String GETDELIVERY = "buyer/order/Delivery";

    /******供应端界面*********/
    public static final String SUPPLY_LIST = "supply/supply/Lists";
    public static final String SUPPLY_INFO = "supply/supply/GetSupplyInfo";
    public static final String SUPPLY_DETAIL = "supply/supply/GetSupplyIndex";
    public static final String SPECIAL_LISTS = "basic/product/SpecialLists";
    public static final String SUPPLY_RECOMMEND_LIST = "supply/supply/RecommendLists";

    public static final String GET_SUPPLY_RECOMMAND = "supply/product/GetRecommendProductList";
    public static final String GET_SHOP_COMMAND = "supply/supply/GetEvaLists";
    public static final String GET_ZHONG_CATEGORY = "collect/product/Category";
    /*种草*/
    public static final String GET_ZHONG_DETAIL = "collect/product/Detail";
    public static final String GET_ZHONG_COLLECTREWARD = "collect/product/CollectReward";
    public static final String GET_NEWLISTS = "collect/product/NewLists";
    //种草提交的订单
    public static final String GET_ZHONG_ORDER_CREATE = "collect/order/Create";
    /**
     * Differs from GET_ZHONG_ORDER_CREATE only by the trailing 'l', and each constant reaches its
     * own action.
     */
    public static final String GET_ZHONG_ORDER_CREATEL = "collect/order/Createl";


    public static final String GET_SUPPLY_BONUS_INFO = "supply/electvoucher/GetSupplyBonusInfo";
    public static final String GET_SUPPLY_ELEV_RECORDES = "supply/electvoucher/GetSupplyOrderList";

    public static final String GET_SCREEN_LIST = "supply/supply/GetListsFileterConditions";
    /**
     * Same path as GET_ABOUT but without the BASE_URL prefix, for callers that resolve it against
     * a base URL themselves.
     */
    public static final String GET_SHOP_CONFIG = "basic/config/GetShopConfig";
    public static final String GET_CATEGORY_PROPERTY = "basic/product/GetCategoryPropertySearchConditions";

    public static final String GET_CHILEAREA = "basic/area/GetChildArea";

    /*商品二维码相关配置*/
    public static final String GET_USER_QRCODE = "user/quickorder/CreateQrcode";
    /**
     * Shares the CreateQrcode action with GET_USER_QRCODE; only the 'supply/' versus 'user/'
     * prefix chooses which side's code is created.
     */
    public static final String GET_BUSINESS_QRCODE = "supply/quickorder/CreateQrcode";
    public static final String CREATE_POSTER = "basic/qrcode/CreatePoster";
    public static final String GET_USER_QUICKORDER = "user/quickorder/GetQuickOrderList";
    public static final String QUICK_SUPPLY_INFO = "buyer/quickorder/GetQuickOrderInfo";


    public static final String GET_SINGLE_ARTICLE = "user/user/GetSingleArticle";

    public static final String GET_MALL_NUM = "basic/product/ProductSum";
    /**
     * Singular 'SpecialList', a different action from SPECIAL_LISTS above.
     */
    public static final String GET_THEMATIC_SPECIALLIST = "basic/product/SpecialList";

    //用于解码
    public static final String PRODUCT_BAR_CODE ="product/saomaproduct/GetProductByBarcode";

    /**
     * 分享规则
     */
    public static final String GET_RULES = "user/user/GetAgreement";
    /**
     * These three share the user/electvoucher controller, while their supply-side counterparts
     * above use supply/electvoucher.
     */
    public static final String GET_RECHARGE_INFO = "user/electvoucher/UserGetRechargeInfo";
    public static final String GET_OUTLOGS = "user/electvoucher/UserOutLogs";
    public static final String GET_WITHDRAW = "user/electvoucher/UserWithDraw";
    /*
     * 申请开店
     * */
    public static final String APPLYDELIVERY = "user/user/ApplyDelivery";
    /*
     * 申请开店审核
     * */
    public static final String APPLYDELIVERYINFO = "user/user/ApplyDeliveryInfo";
    /*
     * 获取活动信息
     * */
    public static final String GET_ACTIVE="basic/atvert/GetActive";
}

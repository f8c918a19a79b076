/*
 * Adds buyer-side server addresses as static final strings beside the merchant ones inherited from
 * the parent, each a parent base plus a path. Screens pass them as the url of OkHttps.httppost or
 * postAsynFile, which use the address exactly as given.
 */
package com.welvozo.app.model.net.okhttps;

/**
 * Absolute addresses for OkHttps.httppost. The merchant addresses are inherited from
 * merchants.shophttp.Common; the buyer-side ones are added here, built the same way on
 * HttpMethods.BASE_URL (joined once, at class initialisation).
 */
public class Common extends com.welvozo.app.merchants.shophttp.Common {
    /* 购物车 */
    public static final String GOUWUCHELIST = HTTPURL + "buyer/cart/lists";
    /**
     * HTTPURL comes from the parent class, and none of these paths starts with "/", so HTTPURL
     * must end with one for each joined address to be valid.
     */
    public static final String GOUWUCHECLASSLIST = HTTPURL + "buyer/cart/ClassLists";
    public static final String EDITGOUWUCHE = HTTPURL + "buyer/cart/Update";
    public static final String DELETEGOUWUCHE = HTTPURL + "buyer/cart/Delete";
    public static final String GETSHANGPINGUIGE = HTTPURL + "basic/product/GetSpec";
    /* 下单 */
    public static final String DINGDAN = HTTPURL + "buyer/order/Confirm";
    public static final String DINGDANTIJIAO = HTTPURL + "buyer/order/Insert";
    /**
     * The collect/order pair mirrors buyer/order's Confirm and Insert paths under a different
     * prefix.
     */
    public static final String ZHONGDINGDAN = HTTPURL + "collect/order/Confirm";
    public static final String ZHONGDINGDANTIJIAO = HTTPURL + "collect/order/Insert";
    public static final String SHANGMENZITI = HTTPURL + "buyer/order/GetSelfPickup";
    public static final String GETDIZHI = HTTPURL + "user/address/View";
    public static final String GETMORENDIZHI = HTTPURL + "user/address/GetDefault";
    public static final String RAPIDPAY = HTTPURL + "user/quickorder/GetQuickOrderList";
    /* 收藏 / 足迹 */
    public static final String SHOUCANGLIST = HTTPURL + "user/favorite/Lists";
    public static final String DELETESHOUCANG = HTTPURL + "user/favorite/Delete";
    /**
     * The _OFFLINE pair reaches the same favourite paths as SHOUCANGLIST and DELETESHOUCANG, but
     * on HTTPURL_OFFLINE, so the caller picks the base by picking the constant.
     */
    public static final String SHOUCANGLIST_OFFLINE = HTTPURL_OFFLINE + "user/favorite/Lists";
    public static final String DELETESHOUCANG_OFFLINE = HTTPURL_OFFLINE + "user/favorite/Delete";
    public static final String LISHILIST = HTTPURL + "user/history/Lists";
    public static final String DELETELISHI = HTTPURL + "user/history/Delete";
    /* 粉丝圈（动态） */
    public static final String FENSIQUANLIEBIAO = HTTPURL + "user/fandom/Lists";
    public static final String FENSIQUANFABIAOSHIPIN = HTTPURL + "user/fandom/Insert";
    public static final String FENSIQUANDIANZAN = HTTPURL + "user/fandom/Like";
    public static final String FENSIQUANQUXIAODIANZAN = HTTPURL + "user/fandom/Unlike";
    public static final String FENSIQUANHUIFUPINGLUN = HTTPURL + "user/fandom/Reply";
    public static final String FENSIQUANDELETEPINGLUN = HTTPURL + "user/fandom/DeleteReply";
    public static final String FENSIQUANTOPBG = HTTPURL + "user/fandom/SetBg";
    public static final String DELETEMYDONGTAI = HTTPURL + "user/fandom/Delete";
    public static final String UPLOADVIDEO = HTTPURL + "user/file/UploadVideo";
    /* 用户 */
    public static final String GETUSERDATA = HTTPURL + "user/user/getUserInfo";
    public static final String GETOTHERINFO = HTTPURL + "user/user/GetOtherInfo";
    public static final String MYHAOYOU = HTTPURL + "user/fans/FriendListsMy";
    /* 内容 */
    public static final String NOTICE_DETAIL = HTTPURL + "basic/notice/View";
    /**
     * A name declared here that also exists in the parent hides the parent's field when read
     * through this class, so reusing a parent name changes which address callers get.
     */
    public static final String PRODUCT_DETAIL = HTTPURL + "basic/product/GetDetail";
}

/*
 * Declares the mall backend's HTTP endpoints for Retrofit. Each method becomes a form-encoded POST
 * to a path relative to the Retrofit base URL, and the entries of its map are sent as form fields.
 * Retrofit builds the implementation at runtime from these annotations, so callers get an instance
 * from Retrofit.create instead of implementing the interface. Every method returns an RxJava
 * Observable, so the Retrofit instance needs an RxJava 2 call adapter and a converter that can
 * parse the reply into BaseEntity, or into BaseMallBean for getMallList and getMallList2. The
 * Observable is cold: nothing is sent until it is subscribed, and each subscription sends a new
 * request.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseMallBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MallService {
    /**
     * 我的服务
     */
    @FormUrlEncoded
    @POST("user/user/Myservice")
    Observable<BaseEntity> myService(
            @FieldMap Map<String, Object> params);
    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("basic/version/GetVersion")
    Observable<BaseEntity> getVersion(
            @FieldMap Map<String, Object> params);
    /**
     * 分类列表
     */
    @FormUrlEncoded
    @POST("basic/category/Lists")
    Observable<BaseEntity> getCategoryList(
            @FieldMap Map<String, Object> params);

    /**
     * 产品列表
     */

    @FormUrlEncoded
    @POST("basic/product/Index")
    Observable<BaseMallBean> getMallList(
            @FieldMap Map<String, Object> params);

    /**
     * 产品列表2
     */

    @FormUrlEncoded
    @POST("basic/product/IndexTwo")
    Observable<BaseMallBean> getMallList2(
            @FieldMap Map<String, Object> params);


    /**
     * 参数接口
     */
    @FormUrlEncoded
    @POST("user/promotion/Info")
    Observable<BaseEntity> getProductGuize(
            @FieldMap Map<String, Object> params);
    /**
     * 根据产品id获得图文详情
     */
    @FormUrlEncoded
    @POST("basic/product/Desc")
    Observable<BaseEntity> getProductDetailImg(
            @FieldMap Map<String, Object> params);
    /**
     * 添加到购物车
     */
    @FormUrlEncoded
    @POST("buyer/cart/Add")
    Observable<BaseEntity> addShopingCar(
            @FieldMap Map<String, Object> params);
    /**
     * 行业列表
     */
    @FormUrlEncoded
    @POST("basic/industry/Lists")
    Observable<BaseEntity> getIndustryList(
            @FieldMap Map<String, Object> params);
    /**
     * 根据产品id、用户id获得产品普采拼的价格
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    Observable<BaseEntity> getProductExt(
            @FieldMap Map<String, Object> params);
    /**
     * 商家信息
     */
    @FormUrlEncoded
    @POST("supply/product/GetProductDetail")
    Observable<BaseEntity> getProductDetail(
            @FieldMap Map<String, Object> params);

    /**
     * 商家信息新接口
     */
    @FormUrlEncoded
    @POST("supply/product/GetSupplyProductInfo")
    Observable<BaseEntity> getProductDetailSupply(
            @FieldMap Map<String, Object> params);

    /**
     * 拼团数据
     */
    @FormUrlEncoded
    @POST("supply/shareorder/Lists")
    Observable<BaseEntity> getTuangou(
            @FieldMap Map<String, Object> params);

    /**
     *  产品分享信息
     */
    @FormUrlEncoded
    @POST("user/share/GetShareData")
    Observable<BaseEntity> getShare(
            @FieldMap Map<String, Object> params);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    Observable<BaseEntity> setFavorite(
            @FieldMap Map<String, Object> params);
    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("user/favorite/Delete")
    Observable<BaseEntity> delFavorite(
            @FieldMap Map<String, Object> params);

    /**
     * 服务协议
     */
    @FormUrlEncoded
    @POST("user/user/GetAgreement")
    Observable<BaseEntity> getRules(
            @FieldMap Map<String, Object> params);
    /**
     * 快速下单信息
     */
    @FormUrlEncoded
    @POST("buyer/quickorder/CreateQuickOrder")
    Observable<BaseEntity> getQuickOrder(
            @FieldMap Map<String, Object> params);

    /**
     * 商家版头部数据
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyIndex")
    Observable<BaseEntity> getSupplyIndex(
            @FieldMap Map<String, Object> params);

    /**
     * 用户自己的快速下单记录
     */
    @FormUrlEncoded
    @POST("user/quickorder/GetQuickOrderList")
    Observable<BaseEntity> getUserQuickOrderList(
            @FieldMap Map<String, Object> params);
    /**
     * 生成用户自己的二维码
     */
    @FormUrlEncoded
    @POST("user/quickorder/CreateQrcode")
    Observable<BaseEntity> getUserQrcode(
            @FieldMap Map<String, Object> params);
    /**
     * 生成商家的二维码
     */
    @FormUrlEncoded
    @POST("supply/quickorder/CreateQrcode")
    Observable<BaseEntity> getBusinessQrcode(
            @FieldMap Map<String, Object> params);

    /**
     * 商家版头部订单数据
     */
    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyBonusInfo")
    Observable<BaseEntity> getSupplyBonusInfo(
            @FieldMap Map<String, Object> params);

    /**
     * 商家的电子券签到记录
     */
    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyOrderList")
    Observable<BaseEntity> getSupplyElevRecordes(
            @FieldMap Map<String, Object> params);

    /**
     * 商家推荐
     */
    @FormUrlEncoded
    @POST("supply/supply/Lists")
    Observable<BaseEntity> getSupplyList(
            @FieldMap Map<String, Object> params);

    /**
     * 推荐商品
     */
    @FormUrlEncoded
    @POST("supply/product/GetRecommendProductList")
    Observable<BaseEntity> getSupplyRecommand(
            @FieldMap Map<String, Object> params);
/**
     * 获取首页banner图
     */
    @FormUrlEncoded
    @POST("basic/atvert/Lists")
    Observable<BaseEntity> getAdvertList(
            @FieldMap Map<String, Object> params);


    /**
     * 获取商品价格
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    Observable<BaseEntity> getPriceByType(
            @FieldMap Map<String, Object> params);


    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST("basic/product/Listss")
    Observable<BaseEntity> getProductList(
            @FieldMap Map<String, Object> params);


    /**
     * 商家根据商品ID和用户ID获取普拼产拼价格
     */
    @FormUrlEncoded
    @POST("supply/product/GetSpecByCloudbuy")
    Observable<BaseEntity> getProductPFExt(
            @FieldMap Map<String, Object> params);


    /**
     * 商品列表(淘客)
     */
    @FormUrlEncoded
    @POST("buyer/tbk/TaobaoAll")
    Observable<BaseEntity> getProductListTbk(
            @FieldMap Map<String, Object> params);

    /**
     * 生成二维码海报
     */
    @FormUrlEncoded
    @POST("basic/qrcode/CreatePoster")
    Observable<BaseEntity> CreatePoster(
            @FieldMap Map<String, Object> params);

    /**
     * 开屏广告
     */
    @FormUrlEncoded
    @POST("basic/atvert/GetActive")
    Observable<BaseEntity> getActive(
            @FieldMap Map<String, Object> params);


    /**
     * 品牌列表
     */
    @FormUrlEncoded
    @POST("basic/brand/Lists")
    Observable<BaseEntity> getBrand(
            @FieldMap Map<String, Object> params);

    /**
     * 获取商品条码
     */
    @FormUrlEncoded
    @POST("product/saomaproduct/GetProductByBarcode")
    Observable<BaseEntity> getProductByBarCode(
            @FieldMap Map<String, Object> params);

    /**
     * 首页秒杀
     */
    @FormUrlEncoded
    @POST("buyer/groupbuy/Lists")
    Observable<BaseEntity> getMiaosha(
            @FieldMap Map<String, Object> params);

    /**
     * 购物车配置信息
     */
    @FormUrlEncoded
    @POST("basic/config/GetShopConfig")
    Observable<BaseEntity> getShopConfig(
            @FieldMap Map<String, Object> params);
    /**
     * 首页导航栏
     */
    @FormUrlEncoded
    @POST("basic/nav/Lists")
    Observable<BaseEntity> getNavList(
            @FieldMap Map<String, Object> params);
    /**
     * 服务评价
     */
    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluationByType")
    Observable<BaseEntity> getEvaluationByType(
            @FieldMap Map<String, Object> params);
    /**
     * 消息列表
     */
    @FormUrlEncoded
    @POST("basic/notice/Lists")
    Observable<BaseEntity> getNoticeList(
            @FieldMap Map<String, Object> params);

    /**
     * 获取分类列表
     */
    @FormUrlEncoded
    @POST("basic/category/Listss")
    Observable<BaseEntity> getCategoryLists(
            @FieldMap Map<String, Object> params);
    /**
     * 获取热门城市
     */
    @FormUrlEncoded
    @POST("basic/area/GetHotArea")
    Observable<BaseEntity> getHotArea(
            @FieldMap Map<String, Object> params);
    /**
     * 获取所有地区
     */
    @FormUrlEncoded
    @POST("basic/area/GetAllArea")
    Observable<BaseEntity> getZoning(
            @FieldMap Map<String, Object> params);

    /**
     * 获取下级地区
     */
    @FormUrlEncoded
    @POST("basic/area/GetChildArea")
    Observable<BaseEntity> getChildArea(
            @FieldMap Map<String, Object> params);

    /**
     * 查询订单发票
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApplyView")
    Observable<BaseEntity> getOrderInvoiceDetil(
            @FieldMap Map<String, Object> params);
    /**
     * 申请发票
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApply")
    Observable<BaseEntity> sendOrderInvoice(
            @FieldMap Map<String, Object> params);

    /**
     * 查询最近发票抬头
     */
    @FormUrlEncoded
    @POST("user/invoice/HeaderLast")
    Observable<BaseEntity> getInvoiceHis(
            @FieldMap Map<String, Object> params);
    /**
     * 属性列表
     */
    @FormUrlEncoded
    @POST("basic/product/GetCategoryPropertySearchConditions")
    Observable<BaseEntity> getCategoryProperty(
            @FieldMap Map<String, Object> params);

    /**
     * Posts the given fields to buyer/order/Delivery and parses the reply into BaseEntity, under
     * the same FieldMap and error rules as the other endpoints. The path has no leading slash, so
     * Retrofit resolves it against the whole base URL, including any path segment it ends with.
     * That base URL must end in a slash. A leading slash here would resolve from the host root
     * instead. If the reply body cannot be parsed, the converter's exception goes to onError;
     * ApiErrorHelper has its own message for Gson's JsonSyntaxException.
     */
    @FormUrlEncoded
    @POST("buyer/order/Delivery")
    Observable<BaseEntity> getDelivery(
            @FieldMap Map<String, Object> params);

}

/*
 * Retrofit declaration of mall, area, earnings, barcode, supply and shop config endpoints. Each
 * form method sends its map as URL-encoded form fields in a POST body. It returns an RxJava
 * Observable that performs the call only when subscribed and parses the reply into BaseEntity.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonMallService {
    /*   微商城的接口请求    start    */
    @FormUrlEncoded
    @POST("user/user/Myservice")
    Observable<BaseEntity> myService(@FieldMap Map<String, Object> params);

    /**
     * Retrofit rejects a FieldMap that holds a null key or value, so callers must not put nulls in
     * these maps.
     */
    @FormUrlEncoded
    @POST("user/user/GetSingleArticle")
    Observable<BaseEntity> getSingleArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/atvert/GetActive")
    Observable<BaseEntity> getActive(@FieldMap Map<String, Object> params);
    /*   微商城的接口请求    end    */
    /*   地区的接口请求    start    */

    @FormUrlEncoded
    @POST("basic/area/GetAllArea")
    Observable<BaseEntity> getZoning(@FieldMap Map<String, Object> params);

    /*   地区的接口请求    end   */
    /*   收益的接口请求    start    */

    @FormUrlEncoded
    @POST("user/electvoucher/UserWithDraw")
    Observable<BaseEntity> getWithdraw(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/electvoucher/UserGetRechargeInfo")
    Observable<BaseEntity> GetRechargeInfo(@FieldMap Map<String, Object> params);

    /*   收益的接口请求    end    */
    /*   商品扫码的接口请求    start    */

    @FormUrlEncoded
    @POST("product/saomaproduct/GetProductByBarcode")
    Observable<BaseEntity> getProductByBarCode(@FieldMap Map<String, Object> params);

    /*   商品扫码的接请求    end   */
    @FormUrlEncoded
    @POST("user/electvoucher/UserOutLogs")
    Observable<BaseEntity> getOutlogs(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/supply/GetSupplyIndex")
    Observable<BaseEntity> getSupplyIndex(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/quickorder/GetQuickOrderInfo")
    Observable<BaseEntity> getQuickSupplyInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/supply/GetSupplyInfo")
    Observable<BaseEntity> getSupplyInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/config/GetShopConfig")
    Observable<BaseEntity> getShopConfig(@FieldMap Map<String, Object> params);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The body is sent as given rather than form-encoded, and the reply is typed
     * only as Object.
     */
    @POST("/api/msgPush/setToken")
    Observable<Object> sendPushData(@Body RequestBody requestBody);
}

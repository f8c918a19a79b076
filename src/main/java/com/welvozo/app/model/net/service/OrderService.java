/*
 * Declares the buyer order endpoints: listing and viewing orders, closing, shipping reminders,
 * counts, reject and refund requests, evaluations, express tracking and receipt, plus the cashier
 * payment calls. Each method posts a form map. Calls that change an order return a raw Result,
 * while most queries parse a typed model. The last four methods repeat paths and result types
 * already declared in CommonApiService.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.pojo.Evaluation;
import com.welvozo.app.pojo.LogisticsBean;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.pojo.OrderNum;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.OrderRejectInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {

    /**
     * The order list comes back as one Order object rather than a List, unlike getRejectReasons
     * and getEvaluations.
     */
    @FormUrlEncoded
    @POST("buyer/order/GetOrderList")
    Observable<Result<Order>> getShopOrders(@FieldMap Map<String, Object> params);

    /**
     * The detail is parsed into the nested Order.OrderDetail type, not into Order itself.
     */
    @FormUrlEncoded
    @POST("buyer/order/View")
    Observable<Result<Order.OrderDetail>> getOrderDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/CloseOrder")
    Observable<Result> closeOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/RemindOrderSend")
    Observable<Result> remindOrderSend(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/GetOrderNum")
    Observable<Result<OrderNum>> getOrderNum(@FieldMap Map<String, Object> params);

    /**
     * The reasons parse as nested OrderRejectInfo.RejectReason items, although the path names the
     * refund reason configuration.
     */
    @FormUrlEncoded
    @POST("buyer/order/GetRefundReasonConf")
    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/Reject")
    Observable<Result> reject(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/Refund")
    Observable<Result> refund(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/evaluate/AddEvaluation")
    Observable<Result> addEvaluation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluation")
    Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(@FieldMap Map<String, Object> params);

    /**
     * This path and the next differ only by a trailing s. This one is bound to
     * submitOneReEvaluation and the next to submitAllReEvaluations, so swapping them would send
     * each request to the other endpoint.
     */
    @FormUrlEncoded
    @POST("buyer/evaluate/ZhuiEvaluation")
    Observable<Result> submitOneReEvaluation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/evaluate/ZhuiEvaluations")
    Observable<Result> submitAllReEvaluations(@FieldMap Map<String, Object> params);

    /**
     * The tracking reply parses into a single LogisticsBean rather than a list.
     */
    @FormUrlEncoded
    @POST("buyer/order/Express")
    Observable<Result<LogisticsBean>> getExpress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/Receipt")
    Observable<Result> receipt(@FieldMap Map<String, Object> params);

    // 订单各状态数量
    @FormUrlEncoded
    @POST("buyer/order/GetStatusCount")
    Observable<Result<List<Number>>> getStatusCount(@FieldMap Map<String, Object> params);

    // 订单支付状态
    @FormUrlEncoded
    @POST("buyer/order/GetPayStatus")
    Observable<Result> getPayStatus(@FieldMap Map<String, Object> params);


    // 获取订单支付规则
    @FormUrlEncoded
    @POST("user/cashier/GetPrePayConf")
    Observable<Result<OrderPayRule>> getPrePayConf(@FieldMap Map<String, Object> params);

    // 订单支付
    @FormUrlEncoded
    @POST("user/cashier/Pay")
    Observable<Result<PayParams>> payOrder(@FieldMap Map<String, Object> params);


}

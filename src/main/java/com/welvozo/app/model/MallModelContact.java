/*
 * Declares the order operations as methods that return RxJava Observables of Result instead of
 * taking a callback. Their names and parameter lists match the calls MallDataRepository makes on
 * MallModelRepository, which turns each Observable into a Consumer callback through toSubscribe.
 */
package com.welvozo.app.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.pojo.Evaluation;
import com.welvozo.app.pojo.LogisticsBean;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.pojo.OrderNum;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.OrderRejectInfo;
import com.welvozo.app.pojo.ReEvaluationData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface MallModelContact {

    interface Orderable {
        /**
         * Declares Result<OrderNum>, while MallDataContract's getOrderNum takes a raw Consumer, so
         * the type is checked only on this side.
         */
        Observable<Result<OrderNum>> getOrderNum();
        Observable<Result<Order>> getShopOrders(final String token,final String shopId,final String page);
        /**
         * Calls that return a bare Result carry no declared payload, so callers can only inspect
         * the Result itself.
         */
        Observable<Result> closeOrder(final String orderId);
        Observable<Result> refund(final String orderId);
        Observable<Result> receipt(final String sendId, final String orderId);
        Observable<Result> reject(final OrderRejectInfo orderRejectInfo);
        Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();
        Observable<Result> getPayStatus(final String orderNo);
        Observable<Result<List<Number>>> getStatusCount(final String shopId);
        Observable<Result<LogisticsBean>> getExpress(final String orderId);
        Observable<Result> addEvaluation(Evaluation evaluation);
        Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(final String orderNo);
        Observable<Result<Order.OrderDetail>> getOrderDetail(final String orderId, final String commodityId);
        Observable<Result<OrderPayRule>> getPrePayConf(final String userId, final String creditId);
        Observable<Result<PayParams>> payOrder(Map params);

        Observable<Result> remindOrderSend(final String orderId);

        Observable<Result> submitOneReEvaluation(final Map paramsMap);

        Observable<Result> submitAllReEvaluations(final ReEvaluationData reEvaluationData);
    }
}

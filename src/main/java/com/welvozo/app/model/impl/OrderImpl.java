/*
 * Wraps the mall order endpoints. Each method builds a Request with the inherited getRequest and
 * returns the matching OrderService Observable unchanged. The request is built either from key and
 * value arrays in matching order or from a bean or Map passed straight through. The service
 * created in the constructor is the only state, and no method caches or changes results.
 */
package com.welvozo.app.model.impl;

import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.model.MallModelContact;
import com.welvozo.app.model.net.service.OrderService;
import com.welvozo.app.pojo.Evaluation;
import com.welvozo.app.pojo.LogisticsBean;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.pojo.OrderNum;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.OrderRejectInfo;
import com.welvozo.app.pojo.ReEvaluationData;
import com.welvozo.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderImpl extends BaseImpl implements MallModelContact.Orderable {

    /**
     * Created once from the inherited Retrofit instance; every method below delegates to it.
     */
    private OrderService mOrderService;

    public OrderImpl(){
        mOrderService = mRetrofit.create(OrderService.class);
    }

    @Override
    public Observable<Result<OrderNum>> getOrderNum() {
        // No extra keys are added for the order count request.
        Request request = getRequest(null, null);
        return mOrderService.getOrderNum(request.map);
    }

    @Override
    public Observable<Result<Order>> getShopOrders(String page, String orderStatus, String active) {
        Request request = getRequest(new String[]{"page", "orderStatus", "active"},
                new String[]{page, orderStatus, active});
        return mOrderService.getShopOrders(request.map);
    }


    @Override
    public Observable<Result> closeOrder(String id) {
        Request request = getRequest(new String[]{"id"}, new String[]{id});
        return mOrderService.closeOrder(request.map);
    }

    @Override
    public Observable<Result> refund(String id) {
        Request request = getRequest(new String[]{"id"}, new String[]{id});
        return mOrderService.refund(request.map);
    }

    @Override
    public Observable<Result> receipt(String id, String passPwd) {
        // The payment password is passed through EAICoderUtil.getRSAPublicCode, and only that
        // output is sent under pay_pwd, never the raw argument.
        String rsaStr = EAICoderUtil.getRSAPublicCode(passPwd);
        Request request = getRequest(new String[]{"id", "pay_pwd"}, new String[]{id, rsaStr});
        return mOrderService.receipt(request.map);
    }

    @Override
    public Observable<Result> reject(OrderRejectInfo info) {
        // The whole rejection object is handed to getRequest, so whatever that overload extracts
        // from it becomes the request fields.
        Request request = getRequest(info);
        return mOrderService.reject(request.map);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        Request request = getRequest(null, null);
        return mOrderService.getRejectReasons(request.map);
    }

    @Override
    public Observable<Result> getPayStatus(String payNo) {
        Request request = getRequest(new String[]{"pay_no"}, new String[]{payNo});
        return mOrderService.getPayStatus(request.map);
    }

    @Override
    public Observable<Result<List<Number>>> getStatusCount(String tname) {
        // The tname argument is sent under the key status.
        Request request = getRequest(new String[]{"status"}, new String[]{tname});
        return mOrderService.getStatusCount(request.map);
    }

    @Override
    public Observable<Result<LogisticsBean>> getExpress(String oid) {
        Request request = getRequest(new String[]{"id"}, new String[]{oid});
        return mOrderService.getExpress(request.map);
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation evaluation) {
        Request request = getRequest(evaluation);
        return mOrderService.addEvaluation(request.map);
    }

    @Override
    public Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(String id) {
        Request request = getRequest(new String[]{"id"}, new String[]{id});
        return mOrderService.getEvaluations(request.map);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String tname) {
        // The tname argument is sent under the key supply.
        Request request = getRequest(new String[]{"id", "supply"}, new String[]{id, tname});
        return mOrderService.getOrderDetail(request.map);
    }

    @Override
    public Observable<Result<OrderPayRule>> getPrePayConf(String sname, String id) {
        // sname goes under tname and the single id string under ids.
        Request request = getRequest(new String[]{"tname", "ids"}, new String[]{sname, id});
        return mOrderService.getPrePayConf(request.map);
    }

    @Override
    public Observable<Result<PayParams>> payOrder(Map params) {
        // Payment parameters come as a raw Map, and the result is typed as PayParams for the
        // payment step that follows.
        Request request = getRequest(params);
        return mOrderService.payOrder(request.map);
    }

    @Override
    public Observable<Result> remindOrderSend(String mTypeId) {
        // mTypeId is sent as the order id.
        Request request = getRequest(new String[]{"id"}, new String[]{mTypeId});
        return mOrderService.remindOrderSend(request.map);
    }

    @Override
    public Observable<Result> submitOneReEvaluation(Map params) {
        // Single and bulk re-evaluations go to separate endpoints: one takes a caller-built Map,
        // the other a ReEvaluationData bean.
        Request request = getRequest(params);
        return mOrderService.submitOneReEvaluation(request.map);
    }

    @Override
    public Observable<Result> submitAllReEvaluations(ReEvaluationData bean) {
        Request request = getRequest(bean);
        return mOrderService.submitAllReEvaluations(request.map);
    }
}

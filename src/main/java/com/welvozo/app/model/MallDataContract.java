/*
 * Declares the callback-style order and file-transfer operations that MallDataRepository
 * implements. Each method starts a request and returns nothing, and the outcome reaches the caller
 * through the supplied Consumer. DownUploadAble groups the file transfers, and Orderable groups
 * the order steps from listing through payment, receipt, rejection and evaluation.
 */
package com.welvozo.app.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.pojo.Evaluation;
import com.welvozo.app.pojo.LogisticsBean;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.OrderRejectInfo;
import com.welvozo.app.pojo.ReEvaluationData;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public interface MallDataContract {

    /**
     * uploadFiles puts code before the list of paths, while uploadFile takes the path first.
     */
    interface DownUploadAble {
        void downloadFile(String file, String code, Consumer<Result<String>> consumer);
        void uploadFile(String filePath, String code, Consumer<Result<String>> consumer);
        void uploadFiles(String code, List<String> filePaths, Consumer<Result<List<String>>> consumer);
    }

    /**
     * The parameter names here are only declarations. MallDataRepository's implementations rename
     * several of them, for example orderId becomes orderNo in getPayStatus, and what reaches the
     * model is the order of the arguments.
     */
    interface Orderable {
        /**
         * getOrderNum is the only Orderable method with a raw Consumer, so this interface does not
         * fix its Result type.
         */
        void getOrderNum(Consumer consumer);
        void getShopOrders(final String token,final String shopId,final String page,Consumer<Result<Order>> consumer);
        void closeOrder(final String orderId, Consumer<Result> consumer);
        void refund(final String orderId, Consumer<Result> consumer);
        void receipt(final String sendId, final String orderId, Consumer<Result> consumer);
        void reject(final OrderRejectInfo orderRejectInfo, Consumer<Result> consumer);
        void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> consumer);
        void getPayStatus(final String orderId, Consumer<Result> consumer);
        void getStatusCount(final String orderId, Consumer<Result<List<Number>>> consumer);
        void getExpress(final String orderId, Consumer<Result<LogisticsBean>> consumer);
        void addEvaluation(Evaluation evaluation, Consumer<Result> consumer);
        void getEvaluations(final String orderId, Consumer<Result<List<Evaluation.EvaluationInfo>>> consumer);
        void getOrderDetail(final String orderId, final String userId, Consumer<Result<Order.OrderDetail>> consumer);
        void getPrePayConf(final String userId, final String orderId, Consumer<Result<OrderPayRule>> consumer);
        void payOrder(Map params, Consumer<Result<PayParams>> consumer);

        void remindOrderSend(final String orderId, Consumer<Result> consumer);

        void submitOneReEvaluation(final Map paramsMap, Consumer<Result> consumer);

        void submitAllReEvaluations(final ReEvaluationData evaluationData, Consumer<Result> consumer);
    }
}

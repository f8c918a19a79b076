/*
 * Singleton that implements MallDataContract's Orderable and DownUploadAble by forwarding each
 * call to the MallModelRepository singleton. Every method calls the MallModelRepository method of
 * the same name with its arguments in the order received. It then hands the returned Observable,
 * with the caller's Consumer, to toSubscribe from DataRepositoryBase, so results reach callers
 * only through that Consumer. Apart from the single instance and the two references set in its
 * constructor, it holds no state, so the order of calls does not matter here.
 */
package com.welvozo.app.model;

import android.content.Context;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.model.DataRepositoryBase;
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

/**
 * 负责分发调用
 */

public class MallDataRepository extends DataRepositoryBase implements  MallDataContract.Orderable, MallDataContract.DownUploadAble {

    private final String TAG = "DataRepository";

    /**
     * Single instance. volatile lets the unlocked first check in getInstance see a fully
     * constructed object.
     */
    private static volatile MallDataRepository mMallDataRepository;

    private Context mContext;
    private MallModelRepository mRepository;

    /**
     * Runs at most once, through getInstance. It fixes the application context and the
     * MallModelRepository singleton for the life of the process.
     */
    private MallDataRepository() {
        mContext = AppApplication.getInstance().getApplicationContext();
        mRepository = MallModelRepository.getInstance();
    }

    /**
     * Double-checked locking, as in DataRepository.getInstance. The first null test avoids the
     * lock on later calls, and the second, inside the lock, keeps a thread that waited there from
     * creating a second instance.
     */
    public static MallDataRepository getInstance() {
        if (mMallDataRepository == null) {
            synchronized (MallDataRepository.class) {
                if (mMallDataRepository == null) {
                    mMallDataRepository = new MallDataRepository();
                }
            }
        }
        return mMallDataRepository;
    }

    //订单个数
    @Override
    public void getOrderNum(Consumer consumer) {
        // The consumer is raw, so nothing at compile time ties it to the element type of
        // mRepository.getOrderNum().
        toSubscribe(mRepository.getOrderNum(), consumer);
    }

    //订单列表
    @Override
    public void getShopOrders(String token, String shopId, String page, Consumer<Result<Order>> consumer) {
        toSubscribe(mRepository.getShopOrders(token, shopId, page), consumer);
    }

    //关闭订单
    @Override
    public void closeOrder(String orderId, Consumer<Result> consumer) {
        toSubscribe(mRepository.closeOrder(orderId), consumer);
    }

    @Override
    public void refund(String orderId, Consumer<Result> consumer) {
        toSubscribe(mRepository.refund(orderId), consumer);
    }

    //确认收货
    @Override
    public void receipt(String orderId, String goodId, Consumer<Result> consumer) {
        // The two ids are forwarded by position. The first argument goes in as the model's first
        // parameter, which MallModelContact names sendId, and the second as orderId.
        toSubscribe(mRepository.receipt(orderId, goodId), consumer);
    }

    @Override
    public void reject(OrderRejectInfo orderRejectInfo, Consumer<Result> consumer) {
        toSubscribe(mRepository.reject(orderRejectInfo), consumer);
    }

    @Override
    public void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> consumer) {
        toSubscribe(mRepository.getRejectReasons(), consumer);
    }

    //获取支付状态
    @Override
    public void getPayStatus(String orderNo, Consumer<Result> consumer) {
        // The order number is forwarded unchanged, and the consumer receives a plain Result with
        // no declared payload type.
        toSubscribe(mRepository.getPayStatus(orderNo), consumer);
    }

    @Override
    public void getStatusCount(String shopId, Consumer<Result<List<Number>>> consumer) {
        toSubscribe(mRepository.getStatusCount(shopId), consumer);
    }

    @Override
    public void getExpress(String orderId, Consumer<Result<LogisticsBean>> consumer) {
        toSubscribe(mRepository.getExpress(orderId), consumer);
    }

    @Override
    public void addEvaluation(Evaluation evaluation, Consumer<Result> consumer) {
        toSubscribe(mRepository.addEvaluation(evaluation), consumer);
    }

    //获取评论列表
    @Override
    public void getEvaluations(String orderNo, Consumer<Result<List<Evaluation.EvaluationInfo>>> consumer) {
        toSubscribe(mRepository.getEvaluations(orderNo), consumer);
    }

    @Override
    public void getOrderDetail(String orderId, String commodityId, Consumer<Result<Order.OrderDetail>> consumer) {
        // orderId and commodityId are passed in that order. Both are Strings, so a swap would
        // still compile.
        toSubscribe(mRepository.getOrderDetail(orderId, commodityId), consumer);
    }

    //订单支付方式
    @Override
    public void getPrePayConf(String userId, String creditId, Consumer<Result<OrderPayRule>> consumer) {
        toSubscribe(mRepository.getPrePayConf(userId, creditId), consumer);
    }

    //订单提交
    @Override
    public void payOrder(Map params, Consumer<Result<PayParams>> consumer) {
        // The raw Map is passed through unchanged, so the caller must build it with the keys the
        // model expects. The reply comes back typed as Result<PayParams>.
        toSubscribe(mRepository.payOrder(params), consumer);
    }

    @Override
    public void remindOrderSend(String orderId, Consumer<Result> consumer) {
        toSubscribe(mRepository.remindOrderSend(orderId), consumer);
    }

    @Override
    public void submitOneReEvaluation(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.submitOneReEvaluation(params), consumer);
    }

    @Override
    public void submitAllReEvaluations(ReEvaluationData params, Consumer<Result> consumer) {
        toSubscribe(mRepository.submitAllReEvaluations(params), consumer);
    }

    @Override
    public void downloadFile(String file, String code, Consumer<Result<String>> consumer) {
        // These file methods match DataRepository's in signature, but they go through
        // MallModelRepository instead of ModelRepository.
        toSubscribe(mRepository.downloadFile(file, code),consumer);
    }

    @Override
    public void uploadFile(String filePath, String code, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.uploadFile(filePath, code),consumer);
    }

    @Override
    public void uploadFiles(String code, List<String> filePaths, Consumer<Result<List<String>>> consumer) {
        toSubscribe(mRepository.uploadFiles(code, filePaths),consumer);
    }

}

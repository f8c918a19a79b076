/*
 * Gives callers one shared object for mall order calls and file transfers. It implements both the
 * order contract and the upload/download contract, and it forwards each call to one of two
 * implementation objects. Callers get the object through getInstance, which creates it on first
 * use. The private constructor builds both delegates, and the object keeps them for as long as it
 * lives. Every method passes its arguments through unchanged and returns the delegate's Observable
 * as it is, with no scheduling, mapping or error handling added here. Threading and failures
 * therefore depend only on the delegates and on whoever subscribes.
 */
package com.welvozo.app.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.model.impl.DownUploadAble;
import com.welvozo.app.model.impl.DownUploadImpl;
import com.welvozo.app.model.impl.OrderImpl;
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

public class MallModelRepository implements MallModelContact.Orderable, DownUploadAble {
    /**
     * Lazily created single instance. It is volatile so that a thread which reads it as non-null
     * also sees the two delegates the constructor assigned.
     */
    private static volatile MallModelRepository mMallModelRepository = null;
    /**
     * Every order method below forwards to this delegate. It is assigned once, in the constructor.
     */
    MallModelContact.Orderable mOrderable = null;
    DownUploadAble mDownUploadAble = null;

    private MallModelRepository() {

        // Both delegates are assigned before getInstance stores this object, so a caller that
        // reaches it through getInstance never finds a null delegate.
        mOrderable = new OrderImpl();
        mDownUploadAble = new DownUploadImpl();

    }


    public static MallModelRepository getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two threads that both passed the first check from each building an instance.
        if (mMallModelRepository == null) {
            synchronized (MallDataRepository.class) {
                if (mMallModelRepository == null) {
                    mMallModelRepository = new MallModelRepository();
                }
            }
        }
        return mMallModelRepository;
    }

    @Override
    public Observable<Result<OrderNum>> getOrderNum() {
        return mOrderable.getOrderNum();
    }

    @Override
    public Observable<Result<Order>> getShopOrders(String params, String page, String size) {
        return mOrderable.getShopOrders(params, page, size);
    }

    @Override
    public Observable<Result> closeOrder(String params) {
        return mOrderable.closeOrder(params);
    }

    @Override
    public Observable<Result> refund(String params) {
        return mOrderable.refund(params);
    }

    @Override
    public Observable<Result> receipt(String orderId, String code) {
        return mOrderable.receipt(orderId, code);
    }

    @Override
    public Observable<Result> reject(OrderRejectInfo info) {
        return mOrderable.reject(info);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        return mOrderable.getRejectReasons();
    }

    @Override
    public Observable<Result> getPayStatus(String orderId) {
        return mOrderable.getPayStatus(orderId);
    }

    @Override
    public Observable<Result<List<Number>>> getStatusCount(String type) {
        return mOrderable.getStatusCount(type);
    }

    @Override
    public Observable<Result<LogisticsBean>> getExpress(String orderId) {
        return mOrderable.getExpress(orderId);
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation evaluation) {
        return mOrderable.addEvaluation(evaluation);
    }

    @Override
    public Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(String goodsId) {
        return mOrderable.getEvaluations(goodsId);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String shipType) {
        return mOrderable.getOrderDetail(id, shipType);
    }

    @Override
    public Observable<Result<OrderPayRule>> getPrePayConf(String ids, String payConfigId) {
        return mOrderable.getPrePayConf(ids, payConfigId);
    }

    @Override
    public Observable<Result<PayParams>> payOrder(Map map) {
        // The raw Map goes to the order delegate untouched, so any key checks or conversions
        // happen there, not in this class.
        return mOrderable.payOrder(map);
    }

    @Override
    public Observable<Result> remindOrderSend(String orderId) {
        return mOrderable.remindOrderSend(orderId);
    }

    @Override
    public Observable<Result> submitOneReEvaluation(Map map) {
        return mOrderable.submitOneReEvaluation(map);
    }

    @Override
    public Observable<Result> submitAllReEvaluations(ReEvaluationData reEvaluationData) {
        return mOrderable.submitAllReEvaluations(reEvaluationData);
    }

    @Override
    public Observable<Result<String>> downloadFile(String url, String dir) {
        // From here to the end of the class, calls go to the download/upload delegate instead of
        // the order delegate, with url, dir, file and parts passed in the same order they arrive.
        return mDownUploadAble.downloadFile(url, dir);
    }

    @Override
    public Observable<Result<String>> uploadFile(String file, String url) {
        return mDownUploadAble.uploadFile(file, url);
    }

    @Override
    public Observable<Result<List<String>>> uploadFiles(String url, List<String> parts) {
        return mDownUploadAble.uploadFiles(url, parts);
    }

    @Override
    public Observable<Result<List<String>>> uploadImFiles(String url, List<String> parts) {
        return mDownUploadAble.uploadImFiles(url, parts);
    }

    @Override
    public Observable<Result<String>> uploadImFile(String file, String url) {
        return mDownUploadAble.uploadImFile(file, url);
    }
}

/*
 * Exposes shared network actions and file transfer through one lazily created singleton. The
 * network actions cover user info, logout, area lookup, IM registration check, shop and payment
 * configuration, payment and status, recharge, addresses and status counts. Each method asks one
 * of two helpers for an RxJava Observable and hands it, with the caller's Consumer, to the
 * inherited toSubscribe. No method here subscribes or reads the result itself. Both helpers are
 * built once in the constructor, so every call shares them.
 */
package com.welvozo.app.model;

import android.content.Context;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.model.DataRepositoryBase;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.model.impl.CommonApiAble;
import com.welvozo.app.model.impl.CommonApiImpl;
import com.welvozo.app.model.impl.DownUploadAble;
import com.welvozo.app.model.impl.DownUploadImpl;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.ShopConfBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class CommonDataRepository extends DataRepositoryBase {
    private final String TAG = "DataRepository";
    private Context mContext;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * repository to every thread.
     */
    private static volatile CommonDataRepository mDataRepository;

    /**
     * Source of Observables for the general API calls; both helper fields are assigned only in the
     * constructor.
     */
    CommonApiAble mCommonApiAble;
    /**
     * This is the DownUploadAble type from model.impl, not the nested DataContract.DownUploadAble,
     * and its downloadFile is called here with a url and a path.
     */
    DownUploadAble mDownUploadAble;

    public static CommonDataRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (CommonDataRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new CommonDataRepository();
                }
            }
        }
        return mDataRepository;
    }

    /**
     * Reads the application context from AppApplication, so the first getInstance call must come
     * after that application object is available.
     */
    private CommonDataRepository() {
        mContext = AppApplication.getInstance().getApplicationContext();
        mDownUploadAble = new DownUploadImpl();
        mCommonApiAble = new CommonApiImpl();
    }

    /**
     * The Consumer is raw, so whatever the helper's Observable emits is passed to it without a
     * declared payload type.
     */
    public void getUserInfo(String userId, String token, Consumer callback) {
        Observable observable = mCommonApiAble.getUserInfo(userId, token);
        toSubscribe(observable, callback);
    }

    public void logout(Consumer<Result> callback) {
        Observable observable = mCommonApiAble.logout();
        toSubscribe(observable, callback);
    }

    public void getAreaChild(String id, String level, Consumer callback) {
        Observable observable = mCommonApiAble.getAreaChild(id, level);
        toSubscribe(observable, callback);
    }

    public void checkImReg(Consumer<Result<Object>> callback) {
        Observable observable = mCommonApiAble.checkImReg();
        toSubscribe(observable, callback);
    }

    public void getShopConf(Consumer<Result<ShopConfBean>> callback) {
        Observable observable = mCommonApiAble.getShopConf();
        toSubscribe(observable, callback);
    }

    public void getPrePayConf(String payType, String fromType, Consumer<Result<OrderPayRule>> callback) {
        Observable observable = mCommonApiAble.getPrePayConf(payType, fromType);
        toSubscribe(observable, callback);
    }

    public void payOrder(Map params, Consumer<Result<PayParams>> callback) {
        Observable observable = mCommonApiAble.payOrder(params);
        toSubscribe(observable, callback);
    }

    public void getPayStatus(String orderNo, Consumer<Result> callback) {
        Observable observable = mCommonApiAble.getPayStatus(orderNo);
        toSubscribe(observable, callback);
    }

    public void getRecharRule(Consumer<Result<RechargeWay.RecharRule>> callback) {
        Observable observable = mCommonApiAble.getRecharRule();
        toSubscribe(observable, callback);
    }

    public void createPayNo(RechargeWay params, Consumer<Result<PayParams>> callback) {
        Observable observable = mCommonApiAble.createPayNo(params);
        toSubscribe(observable, callback);
    }

    public void getAdrList(Consumer callback) {
        Observable observable = mCommonApiAble.getAdrList();
        toSubscribe(observable, callback);
    }

    public void getStatusCount(String type, Consumer<Result<List<Number>>> callback) {
        Observable observable = mCommonApiAble.getStatusCount(type);
        toSubscribe(observable, callback);
    }

    /**
     * The url and the target path go to the helper in that order; the callback receives a Result
     * carrying a String.
     */
    public void downloadFile(String url, String path, Consumer<Result<String>> callback) {
        Observable observable = mDownUploadAble.downloadFile(url, path);
        toSubscribe(observable, callback);
    }

    public void uploadFile(String type, String filePath, Consumer<Result<String>> callback) {
        Observable observable = mDownUploadAble.uploadFile(type, filePath);
        toSubscribe(observable, callback);
    }

    /**
     * Takes a list of local file paths, and the callback receives a list of strings in a Result;
     * the Im variants below follow the same shape through separate helper methods.
     */
    public void uploadFiles(String type, List<String> files, Consumer<Result<List<String>>> callback) {
        Observable observable = mDownUploadAble.uploadFiles(type, files);
        toSubscribe(observable, callback);
    }

    public void uploadImFile(String type, String filePath, Consumer<Result<String>> callback) {
        Observable observable = mDownUploadAble.uploadImFile(type, filePath);
        toSubscribe(observable, callback);
    }

    public void uploadImFiles(String type, List<String> files, Consumer<Result<List<String>>> callback) {
        Observable observable = mDownUploadAble.uploadImFiles(type, files);
        toSubscribe(observable, callback);
    }
}

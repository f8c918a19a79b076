/*
 * Implements CommonApiAble by turning arguments into a parameter map through BaseImpl.getRequest
 * and passing that map to the matching Retrofit CommonApiService method. The service is created
 * once in the constructor from the inherited mRetrofit. Logout is the one local operation: it
 * clears the current-account flag in the database and the login account held by AppApplication,
 * then reports the outcome as a Result status.
 */
package com.welvozo.app.model.impl;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.model.net.service.CommonApiService;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.ShopConfBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;

/**
 *@description:  联网获取公共API数据
 */
public class CommonApiImpl extends BaseImpl implements CommonApiAble{

    /**
     * Built once per instance and reused by every network method below.
     */
    CommonApiService mCommonApiService;


    /**
     * mRetrofit is inherited from BaseImpl, whose constructor has already run by this point.
     */
    public CommonApiImpl() {
        this.mCommonApiService = mRetrofit.create(CommonApiService.class);
    }

    /**
     * 获取用户信息
     * @param mtel
     * @param userId
     * @return
     */
    @Override
    public Observable<Result<UserInfo>> getUserInfo(String mtel, String userId) {
        // userId is sent under the key username; mtel is not put into the request.
        Request r = getRequest(new String[]{"username"}, new String[]{userId});
        return mCommonApiService.getUserInfo(r.map);
    }

    /**
     * 获取行政区域数据
     * @param code  行政区域 code(需要传入区域的上级code)
     * @param level 等级
     * @return
     */
    @Override
    public Observable<Result<List<Area>>> getAreaChild(String code, String level) {
        Request r = getRequest(new String[]{"code", "level"}, new String[]{code, level});
        return mCommonApiService.getAreaChild(r.map);
    }

    @Override
    public Observable<Result> logout() {
        // Observable.create delays reSetAccount until subscription, and the try/catch turns any
        // exception into a status-0 Result instead of onError, so each subscriber gets exactly one
        // Result followed by completion.
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
                Result failure = new Result();
                try {
                    reSetAccount();
                    failure.setStatus(1);
                }catch (Exception e){
                    failure.setStatus(0);
                }
                emitter.onNext(failure);
                emitter.onComplete();
            }
        });
    }
    @Override
    public Observable<Result<Object>> checkImReg() {
        // Null key and value arrays: this call adds no parameters of its own.
        Request request = getRequest(null, null);
        return mCommonApiService.checkImReg(request.map);
    }

    @Override
    public Observable<Result<ShopConfBean>> getShopConf() {
        Request request = getRequest(null,null);
        return mCommonApiService.getShopConf(request.map);
    }

    /**
     * Clears the Current flag on every account row that has it, in one transaction, then drops the
     * login account held in AppApplication; an empty query result skips the database write but
     * still clears the login account.
     */
    private void reSetAccount(){
        AccountDao accountDao = DBHelper.getInstance().getAccountDao();
        // forCurrentThread binds the query to the calling thread, here the thread that subscribed
        // to logout.
        List<Account> currenList = accountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build().forCurrentThread().list();
        if (currenList != null && currenList.size() > 0){
            for (int x = 0; x < currenList.size(); x++) {
                currenList.get(x).setCurrent(0);
            }
            accountDao.updateInTx(currenList);
        }
        AppApplication.getInstance().clearLoginAccount();
    }

    @Override
    public Observable<Result<OrderPayRule>> getPrePayConf(String tname, String ids) {
        Request request = getRequest(new String[]{"tname", "ids"}, new String[]{tname, ids});
        return mCommonApiService.getPrePayConf(request.map);
    }

    @Override
    public Observable<Result> getPayStatus(String payNo) {
        Request request = getRequest(new String[]{"pay_no"}, new String[]{payNo});
        return mCommonApiService.getPayStatus(request.map);
    }

    @Override
    public Observable<Result<PayParams>> payOrder(Map params) {
        // The Map overload of getRequest decides which entries of params are sent.
        Request request = getRequest(params);
        return mCommonApiService.payOrder(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRecharRule() {
        // The type parameter is always the fixed value app.
        Request request = getRequest(new String[]{"type"}, new String[]{"app"});
        return mCommonApiService.getRecharRule(request.map);
    }

    @Override
    public Observable<Result<PayParams>> createPayNo(RechargeWay rechargeWay) {
        // The object overload of getRequest decides which RechargeWay fields are sent.
        Request request = getRequest(rechargeWay);
        return mCommonApiService.createPayNo(request.map);
    }

    @Override
    public Observable<Result<List<Address>>> getAdrList() {
        Request request = getRequest(null,null);
        return mCommonApiService.getAdrList(request.map);
    }

    @Override
    public Observable<Result<List<Number>>> getStatusCount(String status) {
        Request request = getRequest(new String[]{"status"}, new String[]{status});
        return mCommonApiService.getStatusCount(request.map);
    }
}

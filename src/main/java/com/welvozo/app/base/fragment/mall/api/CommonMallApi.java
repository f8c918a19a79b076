/*
 * Wraps the Retrofit interface CommonMallService, created once per instance from the shared
 * Retrofit held by HttpMethods. Each method returns a cold Observable that does nothing until
 * subscribed and then runs the request on the io scheduler. The form calls pass the caller's map
 * through RequestHelper.getMapParem first. sendPushData instead serialises the raw map to JSON.
 * Results also arrive on an io thread, so subscribers must switch to the main thread before
 * touching views.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shop-wide calls on CommonMallService (config, ads, areas, wallet vouchers, quick pay, push
 * token). Each sends RequestHelper's map and runs on Schedulers.io().
 */
public class CommonMallApi {
    private RequestHelper mHelp;
    private CommonMallService mService;

    public CommonMallApi() {
        // A single helper is shared by every form call on this instance.
        mHelp = new RequestHelper();
        mService = HttpMethods.getInstance().getRetrofit().create(CommonMallService.class);
    }

    public Observable<BaseEntity> myService(Map<String, Object> params) {
        // subscribeOn moves the subscription and the network work only; it does not choose where
        // results are delivered.
        return mService.myService(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getActive(Map<String, Object> params) {
        return mService.getActive(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getZoning(Map<String, Object> params) {
        return mService.getZoning(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getWithdraw(Map<String, Object> params) {
        return mService.getWithdraw(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> GetRechargeInfo(Map<String, Object> params) {
        return mService.GetRechargeInfo(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getOutlogs(Map<String, Object> params) {
        return mService.getOutlogs(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getQuickSupplyInfo(Map<String, Object> params) {
        return mService.getQuickSupplyInfo(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getShopConfig(Map<String, Object> params) {
        return mService.getShopConfig(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    /** The push registration, sent as a JSON body. */
    public Observable<Object> sendPushData(Map<String, Object> params) {
        // The map skips RequestHelper, so nothing that getMapParem adds to the form calls is added
        // here; only the caller's own entries reach the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                new Gson().toJson(params));
        return mService.sendPushData(body).subscribeOn(Schedulers.io());
    }
}

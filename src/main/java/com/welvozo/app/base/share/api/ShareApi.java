/*
 * Fetches share information over HTTP. The constructor creates the ShareService from the shared
 * Retrofit instance in HttpMethods. getShare passes the caller's map through
 * RequestHelper.getMapParem and subscribes on the IO scheduler, leaving the observing thread to
 * the caller.
 */
package com.welvozo.app.base.share.api;

import com.welvozo.app.base.fragment.mall.api.RequestHelper;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 获取分享信息
 */

public class ShareApi {
    private ShareService mService;
    private RequestHelper mHelp = new RequestHelper();

    public ShareApi() {
        mService = HttpMethods.getInstance().getRetrofit().create(ShareService.class);
    }

    public Observable<BaseEntity> getShare(Map<String,Object> mStringObjectMap){

        Map<String, Object> map = mHelp.getMapParem(mStringObjectMap);

        return mService.getShare(map).subscribeOn(Schedulers.io());
    }
}

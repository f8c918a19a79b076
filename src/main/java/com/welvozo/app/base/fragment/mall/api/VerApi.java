/*
 * Sends the version-update request: the caller's map passes through RequestHelper, goes to a
 * Retrofit-made VerService, and the resulting Observable subscribes on RxJava's IO scheduler.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class VerApi {
    private RequestHelper mHelp = new RequestHelper();
    private VerService mService = HttpMethods.getInstance().getRetrofit().create(VerService.class);
    /**
     * 版本更新
     */
    public Observable<BaseEntity> getVersion(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        // Only the subscribe thread is set, so callers must observeOn the main thread before
        // touching views.
        return mService.getVersion(map).subscribeOn(Schedulers.io());
    }
}

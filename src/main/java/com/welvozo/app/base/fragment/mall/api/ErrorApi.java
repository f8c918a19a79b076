/*
 * Sends error and abnormal-event reports and uploads files through its own Retrofit client,
 * pointed at a fixed base URL. The constructor builds the client and ErrorService once per
 * instance. Each method wraps one service call and subscribes it on the io scheduler, so the
 * request runs off the caller's thread and the caller chooses where results are observed.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ErrorApi {
    private RequestHelper mHelp = new RequestHelper();

    /**
     * In seconds, and applied only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    private ErrorService mService;

    public ErrorApi() {
        //手动创建一个OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        Retrofit builder1 = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(HttpMethods.ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://appscan.example/v1/")
                .build();
        mService = builder1.create(ErrorService.class);
    }

    public Observable<Object> pushError(Map<String, Object> params) {
        return mService.pushError(params).subscribeOn(Schedulers.io());
    }
    public Observable<Object> pushAbnormal(Map<String, Object> params) {
        return mService.pushAbnormal(params).subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> upDateFile(List<MultipartBody.Part> list) {
        return mService.upDateFile(list).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the text parts from params together with the file parts in one call.
     */
    public Observable<BaseEntity> upFeed(Map<String, RequestBody> params,List<MultipartBody.Part> list) {
        return mService.upFeed(params,list).subscribeOn(Schedulers.io());
    }
}

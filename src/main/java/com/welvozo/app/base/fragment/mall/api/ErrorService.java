/*
 * Declares four Retrofit POST endpoints. Two send a form-encoded field map and emit the raw
 * response as Object, and two send multipart parts and emit BaseEntity; nothing is sent until the
 * returned Observable is subscribed.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ErrorService {

    @FormUrlEncoded
    @POST("public/index")
    Observable<Object> pushAbnormal(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("public/crash")
    Observable<Object> pushError(@FieldMap Map<String, Object> maps);

    @Multipart
    @POST("monitor/saveEfList")
    Observable<BaseEntity> upDateFile(@Part List<MultipartBody.Part> maps);

    /**
     * Map keys become part names for their bodies, and the list parts are appended as built,
     * carrying their own headers.
     */
    @Multipart
    @POST("feed/saveFeed")
    Observable<BaseEntity> upFeed(@PartMap Map<String, RequestBody> maps, @Part List<MultipartBody.Part> parts);

}

/*
 * Declares the version-check request: a POST whose map goes out as url-encoded form fields,
 * answered as a BaseEntity envelope.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VerService {
    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("basic/version/GetVersion")
    Observable<BaseEntity> getVersion(
            @FieldMap Map<String, Object> params);
}

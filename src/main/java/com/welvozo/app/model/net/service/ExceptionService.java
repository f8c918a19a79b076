/*
 * Posts an app error report as form fields to the report endpoint; the Result comes back with no
 * typed data.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExceptionService {

    /*app 异常上报*/
    @FormUrlEncoded
    @POST("app/report/Report")
    Observable<Result> reportException(@FieldMap Map<String, Object> params);
}

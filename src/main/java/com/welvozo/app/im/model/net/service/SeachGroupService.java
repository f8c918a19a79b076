/*
 * Retrofit declaration of the online group search. The map entries are form-encoded into the POST
 * body, and the reply parses into a Result holding ImGroup items.
 */
package com.welvozo.app.im.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.model.entity.ImGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SeachGroupService {
    @FormUrlEncoded
    @POST("group/groupList")
    Observable<Result<List<ImGroup>>> searchGroupOnLine(@FieldMap Map<String,Object> map);
}

/*
 * Declares the Retrofit endpoints for the chat contact list: friends, fans and followed users,
 * user search and lookup, follow and unfollow, chat groups and share data. Each method posts a
 * form-encoded body built from the caller's map, with one field per entry and each value turned
 * into a string. Each returns an RxJava Observable that sends the request only when subscribed and
 * emits the parsed Result. Retrofit rejects a null key or value in a field map with an
 * IllegalArgumentException, so callers must drop empty entries first.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.im.pojo.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so each one resolves against the base URL of the Retrofit
 * instance that creates this interface. Only getFriends, getFans and getIdols send a request
 * Cache-Control max-age of 640000 seconds, about 7.4 days. Under HTTP caching rules, that header
 * says a stored response up to that age is acceptable. The other calls add no such header.
 */
public interface ChatContactService {
    /*获取所有的好友*/
    @FormUrlEncoded
    @Headers("Cache-Control: max-age=640000")
    @POST("app/friend/lists")
    Observable<Result<List<Friends>>> getFriends(@FieldMap Map<String, Object> params);

    /*获取所有的分组*/
    @FormUrlEncoded
    @POST("app/groupchat/lists")
    Observable<Result<List<ImGroup>>> getGroupLists(@FieldMap Map<String, Object> params);

    /*搜索用户*/
    @FormUrlEncoded
    @POST("app/user/search")
    Observable<Result<List<Friends>>> searchUser(@FieldMap Map<String, Object> params);

    /*删除好友分组*/
    @FormUrlEncoded
    @POST("app/groupchat/delete")
    Observable<Result> delGroup(@FieldMap Map<String, Object> params);

    /*获取所有的粉丝*/
    @FormUrlEncoded
    @Headers("Cache-Control: max-age=640000")
    @POST("app/fans/lists")
    Observable<Result<List<Friends>>> getFans(@FieldMap Map<String, Object> params);

    /*获取所有的关注*/
    @FormUrlEncoded
    @Headers("Cache-Control: max-age=640000")
    @POST("app/fans/followLists")
    Observable<Result<List<Friends>>> getIdols(@FieldMap Map<String, Object> params);

    /* find fans */
    @FormUrlEncoded
    @POST("app/fans/find")
    Observable<Result<List<UserInfo>>> findFans(@FieldMap Map<String,Object> params);

    /*更改分组*/
    @FormUrlEncoded
    @POST("app/groupchat/update")
    Observable<Result> updateGroupInfo(@FieldMap Map<String, Object> params);

    /*新建分组*/
    @FormUrlEncoded
    @POST("app/groupchat/add")
    Observable<Result> createGroup(@FieldMap Map<String, Object> params);

    /*获取分组信息*/
    @FormUrlEncoded
    @POST("app/groupchat/fetch")
    Observable<Result<ImGroup>> getGroupInfo(@FieldMap Map<String, Object> params);

    /*请求好友的详细信息*/
    @FormUrlEncoded
    @POST("app/user/fetch")
    Observable<Result<Friends>> fetchUser(@FieldMap Map<String, Object> params);

    /*对方关注你*/
    @FormUrlEncoded
    @POST("app/fans/follow")
    Observable<Result> fansFollow(@FieldMap Map<String, Object> params);

    /*对方取消关注*/
    @FormUrlEncoded
    @POST("app/fans/cancel")
    Observable<Result> fansCancel(@FieldMap Map<String, Object> params);

    /*分享*/

    @FormUrlEncoded
    @POST("app/friend/getShareData")
    Observable<Result<ShareData>> getShareData(@FieldMap Map<String, Object> params);




}

/*
 * Declares Retrofit GET calls to the WeChat OAuth2 endpoints, each returning an RxJava Observable
 * of the parsed WeiXin response.
 */
package com.welvozo.bfhsc.wxapi.net;

import com.welvozo.bfhsc.wxapi.pojo.WeiXin;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiXinServices {
    /**
     * Ends with a slash so Retrofit resolves the relative paths beneath it.
     */
    String BASEURL = "https://api.weixin.qq.com/sns/oauth2/";

    @GET("access_token")
    Observable<WeiXin> getAccessToken(@Query ("appid")String appid, @Query("secret")String secret, @Query("code")String code, @Query("grant_type")String grant_type);
    @GET("refresh_token")
    Observable<WeiXin> getRefreshToken(@Query("appid")String appid,@Query("grant_type")String grant_type,@Query("refresh_token")String refresh_token);

}

package com.welvozo.app.base.share.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 分享信息接口
 */
public interface ShareService {

    /**
     * 分享数据 {type, target}
     */
    @FormUrlEncoded
    @POST("user/share/GetShareData")
    Observable<BaseEntity> getShare(@FieldMap Map<String, Object> params);
}

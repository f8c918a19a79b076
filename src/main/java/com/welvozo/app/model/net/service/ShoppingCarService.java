/*
 * Fetches the buyer's cart as a ShoppingCarBean from two form fields.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.mall.bean.ShoppingCarBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShoppingCarService {

    @POST("buyer/cart/lists")
    @FormUrlEncoded
    Observable<Result<ShoppingCarBean>> getShopList(@Field("sign") String sign, @Field("arg") String arg);

}

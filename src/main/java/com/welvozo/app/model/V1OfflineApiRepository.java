/*
 * Sends offline coupon ticket requests through the shared HTTP base class, using one lazily
 * created instance. useRetrofit supplies the second Retrofit client from HttpMethods. Each public
 * method passes toRequestApi a fixed relative path, the caller's raw parameter map and a callback
 * typed to the expected response.
 */
package com.welvozo.app.model;

import com.welvozo.app.base.model.http.HttpDataRepositoryBase;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.my.beans.QuanMaInfoBean;

import java.util.Map;

import retrofit2.Retrofit;

public class V1OfflineApiRepository extends HttpDataRepositoryBase {

    private static volatile V1OfflineApiRepository mDataRepository = null;
    private final String TAG = "ApiDataRepository";
    /**
     * Relative endpoint paths. getTicketInfo and useTicketInfo each pass one of them to
     * toRequestApi.
     */
    String GET_TICKET_INFO = "supply/order/GetTicketInfo";
    String USE_TICKET_INFO = "supply/order/UseTicket";

    private V1OfflineApiRepository() {

    }


    public static V1OfflineApiRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (V1OfflineApiRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new V1OfflineApiRepository();
                }
            }
        }
        return mDataRepository;
    }


    @Override
    protected Retrofit useRetrofit() {
        // Supplies the Retrofit client for this repository, which is the second one held by the
        // shared HttpMethods.
        return HttpMethods.getInstance().getRetrofit2();
    }

    /*
    获取优惠券ticket详情
     */
    public void getTicketInfo(Map params, ApiNetResponse<QuanMaInfoBean> callBack) {
        toRequestApi(GET_TICKET_INFO, params, callBack);
    }

    /*
     使用优惠券ticket详情
     */
    public void useTicketInfo(Map params, ApiNetResponse<Object> callBack) {
        // The callback is typed with Object, unlike getTicketInfo, so it receives no specific bean
        // type.
        toRequestApi(USE_TICKET_INFO, params,  callBack);
    }
}

/*
 * Fetches the Me screen's user info, order status counts and current logistics, and feeds each
 * outcome into a MeBusData passed in by the caller. Every request goes through the inherited
 * toRequestApi with an endpoint path and a parameter map. An anonymous ApiNetResponse turns each
 * reply into an EventData tagged with a MeApiEvent constant. Successes go through postData, so the
 * bus caches them per tag and replays them to later observers. Failures and errors go through
 * postSingleData, so they are delivered once and never cached.
 */
package com.welvozo.app.base.fragment.me.api;

import com.welvozo.app.base.model.EventData;
import com.welvozo.app.base.model.http.HttpDataRepositoryBase;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.my.beans.MeLogisticsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiMeRepository extends HttpDataRepositoryBase {

    /**
     * The field is volatile so that the double-checked locking in getInstance gives other threads
     * a fully constructed instance.
     */
    private static volatile ApiMeRepository mDataRepository;
    private int limit = 10;

    private ApiMeRepository() {

    }

    public static ApiMeRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (ApiMeRepository.class) {
                // The check is repeated under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (mDataRepository == null)
                    mDataRepository = new ApiMeRepository();
            }
        }
        return mDataRepository;
    }


    /**
     * 获取用户数据
     */
    public void getUserinfo(final MeBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        toRequestApi("user/user/getUserInfo", params, new ApiNetResponse<UserInfo>(null) {

            @Override
            public void onSuccess(UserInfo result) {
                event.postData(new EventData(MeApiEvent.EVENT_USERINFO, 1, result));
            }

            @Override
            public void onFaile(String errorCode, UserInfo errorMessage, Throwable e) {
                // The response passed in as errorMessage is dropped, so observers get only the
                // error code string under this tag.
                event.postSingleData(new EventData(MeApiEvent.EVENT_USERINFO, errorCode));
            }

            @Override
            public void onError(Throwable t) {
                // The event carries only the throwable's message, which is null when the throwable
                // was built without one.
                event.postSingleData(new EventData(MeApiEvent.EVENT_USERINFO, t.getMessage()));
            }

        });

    }

    /**
     * 获取订单数据
     */
    public void getOrderNum(final MeBusData<EventData> event, String status) {
        Map<String, Object> params = new HashMap<>();
        // The status goes into the map exactly as given. HashMap accepts a null value here, so
        // null is not rejected at this point.
        params.put("status", status);
        toRequestApi("buyer/order/GetStatusCount", params, new ApiNetResponse<List<Number>>(null) {

            @Override
            public void onSuccess(List<Number> result) {
                event.postData(new EventData(MeApiEvent.EVENT_ORDERINFO, 1, result));
            }

            @Override
            public void onFaile(String errorCode, List<Number> errorMessage, Throwable e) {
                event.postSingleData(new EventData(MeApiEvent.EVENT_ORDERINFO, errorCode));
            }

            @Override
            public void onError(Throwable t) {
                event.postSingleData(new EventData(MeApiEvent.EVENT_ORDERINFO, t.getMessage()));
            }
        });

    }

    /**
     * 获取物流数据
     */
    public void getLogistics(final MeBusData<EventData> event) {
        Map<String, Object> params = new HashMap<>();
        toRequestApi("buyer/order/ExpressCur", params, new ApiNetResponse<List<MeLogisticsBean>>(null) {

            @Override
            public void onSuccess(List<MeLogisticsBean> result) {
                event.postData(new EventData(MeApiEvent.EVENT_LOGISTICS, 1, result));
            }

            @Override
            public void onFaile(String errorCode, List<MeLogisticsBean> errorMessage, Throwable e) {
                event.postSingleData(new EventData(MeApiEvent.EVENT_LOGISTICS, errorCode));
            }

            @Override
            public void onError(Throwable t) {
                event.postSingleData(new EventData(MeApiEvent.EVENT_LOGISTICS, t.getMessage()));
            }
        });

    }


}

/*
 * Fetches a ticket's info and submits its use through the V1OfflineApiRepository singleton,
 * sending each request as a map with the single key "ticket_no". Results arrive only through the
 * onSuccess overrides. Each override sets tickInfoLiveData or useTickResultLiveData, and
 * QuanMaInfoActivity observes both to update or close its screen.
 */
package com.welvozo.app.my.checkquanma;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.model.V1OfflineApiRepository;
import com.welvozo.app.mvvm.base.BaseViewModel;
import com.welvozo.app.my.beans.QuanMaInfoBean;

import java.util.HashMap;
import java.util.Map;

public class QuanMaViewModel extends BaseViewModel {
    V1OfflineApiRepository mRepository = V1OfflineApiRepository.getInstance();

    /**
     * Left package-private so the activity in this package can observe these fields; because they
     * are updated with setValue, onSuccess has to run on the main thread.
     */
    MutableLiveData<QuanMaInfoBean> tickInfoLiveData = new MutableLiveData<>();
    MutableLiveData<Object> useTickResultLiveData = new MutableLiveData<>();

    public QuanMaViewModel(@NonNull Application application) {
        super(application);
    }

    public void getTickInfo(String ticketNo){
        Map<String,Object> params = new HashMap<>();
        params.put("ticket_no",ticketNo);
        mRepository.getTicketInfo(params, new ApiNetResponse<QuanMaInfoBean>(this,true) {
            @Override
            public void onSuccess(QuanMaInfoBean ticketInfoBean) {
                tickInfoLiveData.setValue(ticketInfoBean);
            }
        });
    }

    /**
     * Each call sends a new request, so two calls send two requests and both successes reach the
     * observer.
     */
    public void useTickInfo(String ticketNo){
        Map<String,Object> params = new HashMap<>();
        params.put("ticket_no",ticketNo);
        mRepository.useTicketInfo(params, new ApiNetResponse<Object>(this,true) {
            @Override
            public void onSuccess(Object ticketInfoBean) {
                useTickResultLiveData.setValue(ticketInfoBean);
            }
        });
    }
}

/*
 * Loads the application screen's data and submits an application through MallApiRepository,
 * publishing each result in a LiveData that ApplyDeliverActivity observes. Neither method returns
 * anything; results reach the screen only through these two values.
 */
package com.welvozo.app.mall.applydeliver;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.api.MallApiRepository;
import com.welvozo.app.mall.bean.ApplyDeliverInfoBean;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.Map;

public class ApplyDeliverViewModel extends BaseViewModel {

    MallApiRepository mRepository = MallApiRepository.getInstance();

    /**
     * Set only in onSuccess. onFaile only defers to the base callback, so a failed load does not
     * update it.
     */
    MutableLiveData<ApplyDeliverInfoBean> applyDeliveryInfo = new MutableLiveData<>();
    MutableLiveData<Boolean> applyDelivery = new MutableLiveData<>();

    public ApplyDeliverViewModel(Application application) {
        super(application);
    }


    public void applyDeliveryInfo(Map<String, String> param) {
        mRepository.applyDeliveryInfo(param, new ApiNetResponse<ApplyDeliverInfoBean>(this, true) {

            @Override
            public void onSuccess(ApplyDeliverInfoBean response) {
                applyDeliveryInfo.setValue(response);
            }

            @Override
            public void onFaile(String erroCode, ApplyDeliverInfoBean response, Throwable e) {
                super.onFaile(erroCode, response, e);
            }
        });
    }


    public void applyDelivery(Map<String, String> param) {
        mRepository.applyDelivery(param, new ApiNetResponse<Boolean>(this, true) {

            @Override
            public void onSuccess(Boolean response) {
                // A true value makes ApplyDeliverActivity show a toast and close.
                applyDelivery.setValue(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Posting false on error still notifies the observer, which clears the activity's
                // double-submit flag.
                applyDelivery.setValue(false);
            }
        });
    }
}

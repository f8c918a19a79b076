/*
 * Backs DashangActivity with two requests to MallApiRepository. One creates an order from a
 * product id and price; the other loads the preset amounts as strings. Each publishes its
 * successful response through the matching MutableLiveData, which the activity observes; only
 * onSuccess is overridden here.
 */
package com.welvozo.app.mall.zhongchou;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.api.MallApiRepository;
import com.welvozo.app.mall.bean.ConfirmOrdersBean;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DashangViewModel extends BaseViewModel {
    MallApiRepository mRepository = MallApiRepository.getInstance();
    /**
     * Package-visible so DashangActivity can observe it; it receives one value per successful
     * order request.
     */
    MutableLiveData<ConfirmOrdersBean> creatOrder = new MutableLiveData<>();
    MutableLiveData<List<String>> getZhongCollectreward = new MutableLiveData<>();

    public DashangViewModel(Application application) {
        super(application);
    }

    public void creatOrder(Map<String, String> paramsMap) {
        mRepository.getZhongOrderCreatl(paramsMap, new ApiNetResponse<ConfirmOrdersBean>(this,true) {
            @Override
            public void onSuccess(ConfirmOrdersBean response) {
                creatOrder.setValue(response);
            }
        });
    }

    public void getZhongCollectreward() {
        // No parameters are sent for the preset list.
        Map<String, String> paramsMap = new TreeMap<>();
        mRepository.getZhongCollectreward(paramsMap, new ApiNetResponse<List<String>>(this,true) {
            @Override
            public void onSuccess(List<String> response) {
                getZhongCollectreward.setValue(response);
            }
        });
    }

}

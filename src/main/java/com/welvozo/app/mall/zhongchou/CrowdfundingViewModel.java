/*
 * Fetches crowdfunding-page data from the shared MallApiRepository and publishes each result
 * through its own MutableLiveData for an observing screen. Each of the three fetch methods builds
 * or takes a parameter map. It passes that map to the repository with an ApiNetResponse callback
 * bound to this view model, and on success sets the matching LiveData. Every error path runs the
 * base onError and then sets load to false, so one observer of load can end a loading state
 * whichever request failed.
 */
package com.welvozo.app.mall.zhongchou;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.api.MallApiRepository;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.mall.bean.ZhongProductBean;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CrowdfundingViewModel extends BaseViewModel {
    MallApiRepository mRepository = MallApiRepository.getInstance();
    /**
     * Shares its name with the getBanner() method; Java keeps fields and methods apart, so
     * getBanner.setValue in the callback reaches this field.
     */
    MutableLiveData<BaseAdverEntity> getBanner = new MutableLiveData<>();
    public MutableLiveData<ZhongProductBean> getNewlists = new MutableLiveData<>();
    MutableLiveData<ZhongCategroysBean> getZhongCategory = new MutableLiveData<>();
    public MutableLiveData<Boolean> load = new MutableLiveData<>();

    public CrowdfundingViewModel(Application application) {
        super(application);
    }

    public void getBanner() {
        Map<String, String> paramsMap = new HashMap<>();
        // Both flags travel in one comma-separated value, so a single request asks for both.
        paramsMap.put("flag_str", "mobile_crowd_funding,mobile_collect_center");
        mRepository.getBanner(paramsMap, new ApiNetResponse<BaseAdverEntity>(this,true) {
            @Override
            public void onSuccess(BaseAdverEntity response) {
                getBanner.setValue(response);
            }
            public void onError(Throwable throwable) {
                super.onError(throwable);
                load.setValue(false);
            }
        });
    }

    /**
     * Sends the caller's map unchanged, so any query keys are chosen by the caller.
     */
    public void getNewlists(Map<String, String> paramsMap) {
        mRepository.getNewlists(paramsMap, new ApiNetResponse<ZhongProductBean>(this,true) {
            @Override
            public void onSuccess(ZhongProductBean response) {
                getNewlists.setValue(response);
            }
            public void onError(Throwable throwable) {
                super.onError(throwable);
                load.setValue(false);
            }
        });
    }
    public void getZhongCategory() {
        // Left empty: the category request carries no parameters.
        Map<String, String> paramsMap = new TreeMap<>();
        mRepository.getZhongCategory(paramsMap, new ApiNetResponse<ZhongCategroysBean>(this,true) {
            @Override
            public void onSuccess(ZhongCategroysBean response) {
                getZhongCategory.setValue(response);
            }
            public void onError(Throwable throwable) {
                super.onError(throwable);
                load.setValue(false);
            }
        });
    }
}

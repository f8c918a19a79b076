/*
 * Fetches crowdfunding data through the shared MallApiRepository and publishes each successful
 * result in a matching MutableLiveData that the activity observes. Each field shares its name with
 * the method that fills it, so callers observe the field and call the method. Only onSuccess is
 * handled here; failures are left to ApiNetResponse.
 */
package com.welvozo.app.mall.zhongchou;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.api.MallApiRepository;
import com.welvozo.app.mall.bean.CrowdfundingDetailBean;
import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.mall.bean.ZhongProductBean;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CrowdfundingDetailViewModel extends BaseViewModel {
    MallApiRepository mRepository = MallApiRepository.getInstance();
    MutableLiveData<CrowdfundingDetailBean> getZhongDetail = new MutableLiveData<>();
    public MutableLiveData<ZhongProductBean> getNewlists = new MutableLiveData<>();
    MutableLiveData<ZhongCategroysBean> getZhongCategory = new MutableLiveData<>();

    public CrowdfundingDetailViewModel(Application application) {
        super(application);
    }

    public void getZhongDetail(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", id);
        // The id goes under the product_id key, the same key the activity read from its intent.
        mRepository.getZhongDetail(params, new ApiNetResponse<CrowdfundingDetailBean>(this, true) {
            @Override
            public void onSuccess(CrowdfundingDetailBean result) {
                // setValue must run on the main thread; observers of getZhongDetail then receive
                // the new bean.
                getZhongDetail.setValue(result);
            }
        });
    }

    public void getNewlists(Map<String, String> options) {
        mRepository.getNewlists(options, new ApiNetResponse<ZhongProductBean>(this, true) {
            @Override
            public void onSuccess(ZhongProductBean result) {
                getNewlists.setValue(result);
            }
        });
    }

    public void getZhongCategory() {
        // The category request sends no parameters, only an empty map.
        TreeMap<String, String> map = new TreeMap();
        mRepository.getZhongCategory(map, new ApiNetResponse<ZhongCategroysBean>(this, true) {
            @Override
            public void onSuccess(ZhongCategroysBean result) {
                getZhongCategory.setValue(result);
            }
        });
    }
}

/*
 * Loads a topic page's data for ThematicActivity from MallApiRepository. getThematicCategory sends
 * the given map and publishes a successful response through the getThematicCategory LiveData. On
 * failure it runs the base onError and then sets load to false, which the activity reads to end a
 * pull-down refresh as failed.
 */
package com.welvozo.app.mall.zhuanti;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.api.MallApiRepository;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.ThematicCategoryBean;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.Map;

public class ThematicViewModel extends BaseViewModel {
    MallApiRepository mRepository = MallApiRepository.getInstance();
    MutableLiveData<BaseAdverEntity> getBanner = new MutableLiveData<>();
    MutableLiveData<ThematicCategoryBean> getThematicCategory = new MutableLiveData<>();
    /**
     * Only ever set to false in this class, so observers see failures, never successes.
     */
    MutableLiveData<Boolean> load = new MutableLiveData<>();

    public ThematicViewModel(Application application) {
        super(application);
    }
    public void getThematicCategory(Map<String, String> paramsMap){
        mRepository.getThematicSpecialList(paramsMap, new ApiNetResponse<ThematicCategoryBean>(this,true) {
            @Override
            public void onSuccess(ThematicCategoryBean response) {
                getThematicCategory.setValue(response);
            }
            public void onError(Throwable throwable) {
                super.onError(throwable);
                load.setValue(false);
            }
        });
    }


}

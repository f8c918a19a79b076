/*
 * Holds the login-password reset result. resetPwd passes the caller's map to the repository and,
 * on success, places the response bean in resetResult, which ResetLoginPwdMvvm observes.
 */
package com.welvozo.app.my.reset_paw;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.model.AppApiRepository;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.Map;

public class ResetLoginPwsViewModel extends BaseViewModel {
    AppApiRepository apiRepository = AppApiRepository.getInstance();
    MutableLiveData<ResetPwdResultBean> resetResult = new MutableLiveData<>();

    public ResetLoginPwsViewModel(@NonNull Application context) {
        super(context);
    }

    public void resetPwd(Map<String, Object> map) {
        apiRepository.resetLoginPwd(map, new ApiNetResponse<ResetPwdResultBean>(this, true) {
            @Override
            public void onSuccess(ResetPwdResultBean bean) {
                // setValue, not postValue, so this callback has to run on the main thread; a null
                // bean is passed on as is.
                resetResult.setValue(bean);
            }
        });
    }


}

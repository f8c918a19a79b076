/*
 * Serves ResetPayPwdActivity with two LiveData outputs. checkIsSetPayPwd queries with an empty
 * parameter map and publishes the returned UserInfo to isSetPayPwd. resetPwd sends the encrypted
 * password map and publishes the result bean to resetPwdResult.
 */
package com.welvozo.app.my.reset_paw;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.model.AppApiRepository;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.Map;
import java.util.TreeMap;

public class ResetPayPayViewModel extends BaseViewModel {
    MutableLiveData<ResetPwdResultBean> resetPwdResult=new MutableLiveData<>();
    AppApiRepository apiRepository=AppApiRepository.getInstance();
    MutableLiveData<UserInfo> isSetPayPwd=new MutableLiveData<>();
    public ResetPayPayViewModel(@NonNull Application context) {
        super(context);
    }

    public void checkIsSetPayPwd(){
        apiRepository.checkIsSetPayPwd(new TreeMap<String,Object>(),
                new ApiNetResponse<UserInfo>(this, true) {
                    @Override
                    public void onSuccess(UserInfo info) {
                        isSetPayPwd.setValue(info);
                    }
                });
    }
    public void resetPwd(Map<String,Object> map){
        apiRepository.resetPayPwd(map,new ApiNetResponse<ResetPwdResultBean>(this, true) {
            @Override
            public void onSuccess(ResetPwdResultBean bean) {
                // Null beans are dropped, so observers of resetPwdResult never receive null from
                // this path, unlike the login view model.
                if (bean!=null)
                resetPwdResult.setValue(bean);
            }
        });
    }
}

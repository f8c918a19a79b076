/*
 * Fetches user, sign-setting and wallet data through the shared AppApiRepository and publishes
 * each successful response into its own MutableLiveData for observers. Three methods make the same
 * user-info request with an empty TreeMap but post to different LiveData, so an observer can tell
 * which action a result belongs to. Only onSuccess is handled here; other outcomes are left to
 * ApiNetResponse, which receives this view model and true.
 */
package com.welvozo.app.my.wallet;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.model.AppApiRepository;
import com.welvozo.app.mvvm.base.BaseViewModel;
import com.welvozo.app.pojo.WalletInfo;

import java.util.Map;
import java.util.TreeMap;

public class NewWalletViewModel extends BaseViewModel {
    AppApiRepository mRepository;
    /**
     * These three holders receive the same user-info response. Which one gets the value depends
     * only on which getUserInfo method was called, so each observer reacts only to its own
     * request.
     */
    MutableLiveData<UserInfo> getUserInfoResultForTixian = new MutableLiveData<>();
    MutableLiveData<UserInfo> getUserInfoResultForZhuanzhang = new MutableLiveData<>();
    MutableLiveData<UserInfo> getUserInfoResult = new MutableLiveData<>();
    MutableLiveData<SignSettingBean> getSignSettingResult = new MutableLiveData<>();
    MutableLiveData<WalletInfo> getWalletInfoResult = new MutableLiveData<>();

    public NewWalletViewModel(Application application) {
        super(application);
        mRepository = AppApiRepository.getInstance();
    }

    public void getUserInfoForTixian() {
        mRepository.getUserInfo(new TreeMap<>(), new ApiNetResponse<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getUserInfoResultForTixian.setValue(userInfo);
            }
        });
    }

    public void getUserInfoForZhuanzhang() {
        mRepository.getUserInfo(new TreeMap<>(), new ApiNetResponse<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getUserInfoResultForZhuanzhang.setValue(userInfo);
            }
        });
    }

    public void getUserInfo() {
        mRepository.getUserInfo(new TreeMap<>(), new ApiNetResponse<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getUserInfoResult.setValue(userInfo);
            }
        });
    }

    /**
     * map is passed through unchanged as the request parameters; this class adds nothing to it.
     */
    public void getSignSetting(Map map) {
        mRepository.getSignSetting(map, new ApiNetResponse<SignSettingBean>(this, true) {
            @Override
            public void onSuccess(SignSettingBean signSettingBean) {
                getSignSettingResult.setValue(signSettingBean);
            }
        });
    }

    public void getWalletInfo(Map map) {
        mRepository.getWalletInfo(map, new ApiNetResponse<WalletInfo>(this, true) {
            @Override
            public void onSuccess(WalletInfo walletInfo) {
                // Each success replaces the previous value, so observers see only the most recent
                // wallet info, and a failed request leaves the old value in place.
                getWalletInfoResult.setValue(walletInfo);
            }
        });
    }
}

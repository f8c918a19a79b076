/*
 * Runs the authentication screen's server calls and exposes their results as LiveData. Each public
 * method passes its input to the shared AppApiRepository along with an ApiNetResponse callback
 * built with this view model. On success, the callback puts the result into one MutableLiveData
 * field: receiveDate fills receiveData, the two image methods fill updateFrontImage or
 * updateBackImage with the upload's response string, and approveUserInfo fills updateData. Only
 * onSuccess is overridden here, so a failed call leaves the matching LiveData unchanged.
 */
package com.welvozo.app.my.authentication;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.model.AppApiRepository;
import com.welvozo.app.mvvm.base.BaseViewModel;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;

import java.util.Map;

public class AuthenticationViewModel extends BaseViewModel {
    private static final String TAG = "AuthenticationViewModel";
    /**
     * Package-private, so code in this package can observe these LiveData fields directly.
     */
    MutableLiveData<String> updateBackImage;
    MutableLiveData<String> updateFrontImage;
    AppApiRepository apiRepository;
    MutableLiveData<ApproveState> receiveData;
    MutableLiveData<Object> updateData;

    public AuthenticationViewModel(Application application) {
        super(application);
        apiRepository = AppApiRepository.getInstance();
        receiveData = new MutableLiveData<>();
        updateBackImage = new MutableLiveData<>();
        updateFrontImage = new MutableLiveData<>();
        updateData = new MutableLiveData<>();
    }

    public void receiveDate(Map<String, Object> params) {
        apiRepository.receiveAuthenticationData(params, new ApiNetResponse<ApproveState>(this, true) {
            @Override
            public void onSuccess(ApproveState entity) {
                // A null entity is skipped, so observers never get null from this call and keep
                // the previous state.
                if (entity != null) {
                    receiveData.setValue(entity);
                }
            }
        });
    }

    public void updateBackImage(String type, String image_path) {
        Log.i(TAG, "updateImage: " + image_path);
        apiRepository.uploadFile(type, image_path, new ApiNetResponse<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                // setValue must run on the main thread, so this depends on onSuccess being
                // delivered there.
                updateBackImage.setValue(data);
            }
        });
    }

    public void updateFrontImage(String type, String image_path) {
        Log.i(TAG, "updateImage: " + image_path);
        apiRepository.uploadFile(type, image_path, new ApiNetResponse<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                updateFrontImage.setValue(data);
            }
        });
    }

    public void approveUserInfo(ApproveInfo info) {
        apiRepository.approveUserInfo(info, new ApiNetResponse<Object>(this, true) {
            @Override
            public void onSuccess(Object data) {
                updateData.setValue(data);
            }
        });
    }
}

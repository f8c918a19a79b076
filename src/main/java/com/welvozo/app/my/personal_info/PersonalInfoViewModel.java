/*
 * Backs the personal-info screen. It issues three requests through the shared repository instance:
 * fetch the user info, upload a head image, and submit profile changes. Each success is pushed
 * into its own LiveData for the screen to observe. Only onSuccess is overridden, so a failed
 * request publishes nothing here.
 */
package com.welvozo.app.my.personal_info;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.model.AppApiRepository;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.util.Map;
import java.util.TreeMap;

public class PersonalInfoViewModel extends BaseViewModel {
    private static final String TAG = "PersonalInfoViewModel";
    AppApiRepository mRepository;
    /**
     * Receives the Boolean returned by the profile update.
     */
    MutableLiveData<Boolean> updatePersonalInfo = new MutableLiveData<>();
    /**
     * Receives the String returned for the uploaded image file.
     */
    MutableLiveData<String> updateHeadImage = new MutableLiveData<>();
    /**
     * Public, unlike the other two, and carries the fetched UserInfo.
     */
    public MutableLiveData<UserInfo> event = new MutableLiveData<>();

    public PersonalInfoViewModel(Application application) {
        super(application);
        this.mRepository = AppApiRepository.getInstance();
    }

    public void getUserinfo() {
        // An empty map sends the request with no extra parameters.
        mRepository.getUserInfo(new TreeMap<>(), new ApiNetResponse<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // setValue, unlike postValue, requires the main thread, so this relies on the
                // callback being delivered there.
                event.setValue(userInfo);
            }
        });
    }

    public void updateImage(String fileName, String filePath) {
        Log.i(TAG, "updateImage: " + filePath);
        mRepository.uploadFile(fileName, filePath, new ApiNetResponse<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                updateHeadImage.setValue(data);
            }
        });
    }

    /**
     * The raw Map is handed to the repository unchanged, so its keys must match what the update
     * request expects.
     */
    public void updatePersonalInfo(Map map) {
        mRepository.updateUerInfo(map, new ApiNetResponse<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean data) {
                updatePersonalInfo.setValue(data);
            }
        });
    }
}

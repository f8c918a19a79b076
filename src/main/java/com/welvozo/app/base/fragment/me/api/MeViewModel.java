/*
 * Gives the Me screen one MeBusData that all three repository requests post into. Observers tell
 * user info, order counts and logistics apart by each EventData's tag.
 */
package com.welvozo.app.base.fragment.me.api;

import android.app.Application;

import com.welvozo.app.base.model.EventData;
import com.welvozo.app.mvvm.base.BaseViewModel;

public class MeViewModel extends BaseViewModel {

    public MeBusData<EventData> event = new MeBusData<>();

    public MeViewModel(Application application) {
        super(application);
    }

    public MeBusData<EventData> getData() {
        return event;
    }

    public void getUserinfo() {
        ApiMeRepository.getInstance().getUserinfo(event);

    }

    public void getOrderNum(String status) {
        ApiMeRepository.getInstance().getOrderNum(event, status);
    }

    public void getLogistics() {
        ApiMeRepository.getInstance().getLogistics(event);
    }

}

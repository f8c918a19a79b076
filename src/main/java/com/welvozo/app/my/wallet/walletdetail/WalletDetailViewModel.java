/*
 * Supplies the wallet detail screen's view model with one MallBusData<EventData> event channel,
 * returned by getData as the same object held in the public event field.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.app.Application;

import com.welvozo.app.base.fragment.mall.api.MallBusData;
import com.welvozo.app.base.model.EventData;
import com.welvozo.app.mvvm.base.BaseViewModel;

public class WalletDetailViewModel extends BaseViewModel {
    public WalletDetailViewModel(Application application) {
        super(application);
    }

    public MallBusData<EventData> getData() {
        return event;
    }

    public MallBusData<EventData> event = new MallBusData<EventData>();

    public void getHistoryList(int page , String type , String walletType){
    }

    public void initData() {
    }
}

/*
 * Fetches the mall home screen's data by passing one shared MallBusData channel to
 * ApiMallRepository calls. Every request, whether the first batch or a later page, reports into
 * that same object, so an observer taken from getData sees all of them.
 */
package com.welvozo.app.base.fragment.mall.viewmodel;

import android.app.Application;

import com.welvozo.app.base.fragment.mall.api.ApiMallRepository;
import com.welvozo.app.base.fragment.mall.api.MallBusData;
import com.welvozo.app.base.model.EventData;
import com.welvozo.app.mvvm.base.BaseViewModel;

public class MallHomeViewModel extends BaseViewModel {


    public MallBusData<EventData> event = new MallBusData<>();

    public MallHomeViewModel(Application application) {
        super(application);
    }


    public MallBusData<EventData> getData() {
        return event;
    }

    /**
     * 数据获取
     */
    public void initData() {
        ApiMallRepository.getInstance().getBanner(event);
        ApiMallRepository.getInstance().getMenu(event);
        ApiMallRepository.getInstance().getActivity(event);
        ApiMallRepository.getInstance().getLouceng(event);
        ApiMallRepository.getInstance().getNotice(event);
        // The product list starts at page 1; later pages come through getHomeMoreProducts with the
        // page number given by the caller.
        ApiMallRepository.getInstance().getHomePageList(event,1);
    }

    public void getHomeMoreProducts(int page) {
        ApiMallRepository.getInstance().getHomePageList(event,page);
    }

    public void getMoreProductsList(int page,String id) {
        ApiMallRepository.getInstance().getMoreProductsList(event,page,id);
    }
}

/*
 * Loads one page of group-buy products for the list screen. getMiaoShaProducts shows the loading
 * dialog, sends the page number to MallApi.getTuangou and handles the reply on the Android main
 * thread. A status-1 reply is converted into MiaoShaProductListBean and handed to the view with
 * its page number. Any reply ends the pull gesture, and an error goes to showErrorResult, which
 * steps the page back.
 */
package com.welvozo.app.mall.groupbuy;

import android.app.Activity;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GroupBuyPresenter implements GroupBuyContract.Presenter {

    private GroupBuyContract.View mView;
    private Activity mActivity;
    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();
    private List<MiaoShaProductBean> orderList;

    public GroupBuyPresenter(Activity context, GroupBuyContract.View view) {
        mView = view;
        mActivity = context;
    }

    @Override
    public void getMiaoShaProducts(final int page) {
        Map<String, Object> map = new TreeMap<>();
        // The page is sent as a string under the key "page".
        map.put("page", "" + page);
        mView.showLoading();
        mApi.getTuangou(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity response) {
                mView.hideLoading();
                if (response.getStatus() == 1) {
                    // Serializing the untyped data to JSON and parsing it again turns it into the
                    // typed list bean.
                    MiaoShaProductListBean orderBean = gson.fromJson(gson.toJson(response.getData()), MiaoShaProductListBean.class);
                    orderList = orderBean.data;
                    mView.showMiaoShaProducts(orderList, page);
                }
                // This runs for every status, so a reply other than 1 ends the gesture but leaves
                // the list and the page counter unchanged.
                mView.resetPullState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                mView.showErrorResult();
            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}

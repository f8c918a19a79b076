/*
 * Fetches one page of sale products from the mall API and hands the result to the view on the main
 * thread. Each request first shows the loading dialog. A reply then hides it, converts the data,
 * and calls showMiaoShaProducts and resetPullState. An error instead hides the dialog and calls
 * showErrorResult. orderList keeps the last parsed list between calls.
 */
package com.welvozo.app.mall.miaosha;

import android.app.Activity;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MiaoShaListPresenter implements MiaoShaListContract.Presenter {

    private Activity mActivity;
    private MiaoShaListContract.View mView;

    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();

    /**
     * Holds the last list received; it is shown again when a first-page reply has a status other than 1.
     */
    private List<MiaoShaProductBean> orderList = new ArrayList<>();

    public MiaoShaListPresenter(Activity activity, MiaoShaListContract.View view) {
        this.mView = view;
        this.mActivity = activity;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getMiaoShaProducts(final int page) {

        Map<String, Object> maps = new TreeMap<>();
        // The page number is sent as a string under the "page" key.
        maps.put("page", page + "");

        mView.showLoading();
        // Results are observed on the Android main thread, so every view callback below can touch
        // widgets directly.
        mApi.getMiaosha(maps).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override public void onNexts(BaseEntity baseEntity) {
                        mView.hideLoading(); //關閉dialog
                        if (baseEntity.getStatus() == 1) {
                            MiaoShaProductListBean listCartBean =
                                    gson.fromJson(gson.toJson(baseEntity.getData()), MiaoShaProductListBean.class);
                            // Stored before it is shown, so a later first-page reply with another
                            // status can show this list again.
                            orderList = listCartBean.data;
                            mView.showMiaoShaProducts(orderList, page);

                        } else {
                            // Any status other than 1 re-renders the last list fetched for a first
                            // page; a later page gets an empty list so loaded items stay.
                            mView.showMiaoShaProducts(page > 1 ? new ArrayList<MiaoShaProductBean>() : orderList, page);
                        }
                        // Runs after both branches, so the pull animations stop whether or not the
                        // status was 1.
                        mView.resetPullState();
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading(); //關閉dialog
                        mView.showErrorResult();


                    }
                });
    }
}

/*
 * Presenter for the review screen, built with the activity, its view and the shop id (stored as
 * uid), plus a cache obtained for the activity. A type request stores the type, resets page to 0
 * and then takes the same path as load-more, which shows the view's loading state.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

import android.app.Activity;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.utils.Acache;

import java.util.ArrayList;
import java.util.List;

public class EvaluatePresenter implements EvaluateContract.Presenter {
    private MallApi mApi = new MallApi();
    private Activity mActivity;
    private EvaluateContract.View mView;
    private String uid;
    private int page = 0;
    private Gson gson = new Gson();
    private String type = "";
    private List<EvaluationBean> mVeryGoodList = new ArrayList<>();
    private Acache mAcache;
    private String extid = "";

    public EvaluatePresenter(Activity activity, EvaluateContract.View view, String uid) {
        this.uid = uid;
        this.mActivity = activity;
        this.mView = view;
        this.mAcache = Acache.get(mActivity);
    }

    @Override
    public void subscribe() {
        mView.showLoading();
    }

    @Override
    public void unsubscribe() {
        // Both fetch methods call the view, so neither may run after this clears it.
        mView = null;
    }

    @Override
    public void getEvaluationByType(String type) {
        this.type = type;
        // Resetting page makes a type request count pages from 0 again.
        page = 0;
        getMoreEvaluationByType();
    }

    @Override
    public void getMoreEvaluationByType() {
        mView.showLoading();
    }
}

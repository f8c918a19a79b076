/*
 * Fetches share content from the server and opens a ShareDialog with it. show and showPay call
 * getData, which sends a request map to ShareApi, or to ArticleApi for articles, while a progress
 * dialog is shown. The response is observed on the main thread, parsed into ShareData and passed
 * to a CBGetShareData callback. All requests join one CompositeDisposable, which is disposed when
 * the owning Activity is destroyed, through a lifecycle callback that each constructor registers.
 */
package com.welvozo.app.base.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvozo.app.article.ArticleApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.share.api.ShareApi;
import com.welvozo.app.base.share.bean.ShareData;
import com.welvozo.app.common.R;
import com.welvozo.app.my.view.ShareDialog;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.TreeMap;

public class AppShare {

    /**
     * These keys are sent to the server as the type parameter. TYPE_SHARE_APP and TYPE_APP both
     * hold app, so they produce identical requests.
     */
    public static final String TYPE_USER = "user";
    public static final String TYPE_SUPPLY = "supply";
    public static final String TYPE_USER_QUICKPAY = "userquickpay";
    public static final String TYPE_QUICKPAY = "quickpay";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_SHARE_ARTICLE = "article";
    public static final String TYPE_SHARE_APP = "app";
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_SHARE_LIVE = "live_video_rooms";
    public static final String TYPE_ME_SHARE = "download";
    public static final String TYPE_NORMAL_GROUP = "TYPE_NORMAL_GROUP";
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_SUPPLY_APPROVE = "supplyapprove";
    public static final String TYPE_USER_APPROVE = "userapprove";
    public static final String TYPE_APP = "app";
    public static final String TYPE_AGENT = "agent";
    public static final String TYPE_WALLET = "wallet";
    public static final String TYPE_OFFLINE = "offline";
    public static final String TYPE_OFFLINE_NO = "offline_no";
    public static final String Type_USER_SHOUKUAN="transfer";
    public static final String TYPE_OFFLINE_DETAIL = "offline_supply";

    /**
     * Receives the parsed ShareData on success, or null when the server status is not 1. It is not
     * called when the request errors.
     */
    public interface CBGetShareData {
        void onGet(ShareData data);

    }

    private ShareApi mApi;


    private final String TAG = "AppShare";
    private Activity mContext;
    private Gson gson = new Gson();
    /**
     * Copied into ShareData.type for every fetched result; it stays 0 unless the two-argument
     * constructor is used.
     */
    private int types = 0;
    /**
     * Collects this object's pending requests so they can all be dropped together when mContext is
     * destroyed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyProgressDialog Progress;

    public AppShare(Activity context) {
        mContext = context;
        Progress = new MyProgressDialog(mContext, context.getString(R.string.hold_on));
        disposeOnDestroy();
    }

    public AppShare(Activity context, int type) {
        mContext = context;
        Progress = new MyProgressDialog(mContext, context.getString(R.string.hold_on));
        types = type;
        disposeOnDestroy();
    }

    /**
     * The callback is registered on the Application, whose lifecycle callbacks fire for every
     * activity. Comparing against mContext ignores other activities being destroyed. The callback
     * then disposes pending requests and unregisters itself, so the Application stops referencing
     * it.
     */
    private void disposeOnDestroy() {
        mContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mContext) {
                    mCompositeDisposable.dispose();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {

    }

    /**
     * Fetches by type and name, then shows the dialog. A null result shows nothing, because
     * getData has already shown the server's message as a toast.
     */
    public void show(String type, String name, ShareListener shareListener) {
        getData(type, name, data -> {
            if (data != null) {
                    // Overrides the types value that getData copied in, so the dialog always
                    // receives 1 here. leixing carries the requested type string.
                    data.type = 1;
                data.leixing = type;
                // Falls back to the title when content is null or empty. For example, server data
                // with title Sale and empty content reaches the dialog with content Sale.
                if ((data.content == null || TextUtils.isEmpty(data.content))) {
                    data.content = data.title;
                }
                ShareDialog shareDialog = new ShareDialog(mContext, data);
                if (shareListener != null) shareDialog.setShareListener(shareListener);
                shareDialog.show();
            }

        });
    }
    /**
     * Same flow as show, except the caller builds the whole request map and leixing is left unset.
     */
    public void showPay(Map<String, Object> param,ShareListener shareListener){
        getData(param,data -> {
            if (data != null) {
                data.type = 1;
                if ((data.content == null || TextUtils.isEmpty(data.content))) {
                    data.content = data.title;
                }
                ShareDialog shareDialog = new ShareDialog(mContext, data);
                if (shareListener != null) shareDialog.setShareListener(shareListener);
                shareDialog.show();
            }

        });
    }

    /**
     * Each call creates a fresh ShareApi and shows Progress. Progress is dismissed in both onNexts
     * and onError, so it closes whether the request succeeds or fails.
     */
    public void getData(Map<String, Object> param, CBGetShareData callback) {
        mApi = new ShareApi();
        Progress.show();
        // observeOn moves delivery to the main thread, which the Toast, Progress and any dialog
        // opened by the callback need.
        mApi.getShare(param).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mContext, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                Progress.dismiss();
                if (baseEntity.getStatus() == 1) {
                    LogUtil.d(TAG, new Gson().toJson(baseEntity.getData()));
                    // Round-trips through JSON: whatever getData returns is serialized and parsed
                    // back, so its keys map by name onto ShareData fields.
                    ShareData data = gson.fromJson(gson.toJson(baseEntity.getData()), ShareData.class);
                    data.type = types;
                    callback.onGet(data);
                } else {
                    Toast.makeText(mContext, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                    callback.onGet(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The callback is not invoked on error, so show and showPay open no dialog.
                // BaseSubscriber's handling runs before Progress is closed.
                super.onError(e);
                Progress.dismiss();
            }
        });

    }

    /**
     * type must not be null, because type.equals is called on it. Articles go to ArticleApi and
     * every other type goes to ShareApi. Both branches send a TreeMap with the keys type and
     * target and handle the response the same way as the map overload.
     */
    public void getData(String type, String name, CBGetShareData callback) {
        if (type.equals(TYPE_SHARE_ARTICLE)) {
            ArticleApi mArticleApi = new ArticleApi();
            Map<String, Object> params = new TreeMap<>();
            params.put("type", type);
            params.put("target", name);
            Progress.show();
            mArticleApi.getShare(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mContext, mCompositeDisposable) {
                @Override
                public void onNexts(BaseEntity baseEntity) {
                    Progress.dismiss();
                    if (baseEntity.getStatus() == 1) {
                        LogUtil.d(TAG, new Gson().toJson(baseEntity.getData()));
                        ShareData data = gson.fromJson(gson.toJson(baseEntity.getData()), ShareData.class);
                        data.type = types;
                        callback.onGet(data);
                    } else {
                        Toast.makeText(mContext, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        callback.onGet(null);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Progress.dismiss();
                }
            });
        } else {
            mApi = new ShareApi();
            Map<String, Object> param = new TreeMap<>();
            param.put("type", type);
            param.put("target", name);
            Progress.show();
            mApi.getShare(param).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mContext, mCompositeDisposable) {
                @Override
                public void onNexts(BaseEntity baseEntity) {
                    Progress.dismiss();
                    if (baseEntity.getStatus() == 1) {
                        LogUtil.d(TAG, new Gson().toJson(baseEntity.getData()));
                        ShareData data = gson.fromJson(gson.toJson(baseEntity.getData()), ShareData.class);
                        data.type = types;
                        callback.onGet(data);
                    } else {
                        Toast.makeText(mContext, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        callback.onGet(null);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Progress.dismiss();
                }
            });
        }


    }
}

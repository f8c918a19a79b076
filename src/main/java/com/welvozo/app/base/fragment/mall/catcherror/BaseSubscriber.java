/*
 * A base RxJava Observer for API calls. Subclasses override onNexts to handle each result, errors
 * go to ApiErrorHelper, and an optional CompositeDisposable collects the subscription so its owner
 * can dispose it. If onNexts throws, the result and the exception are reported through ErrorPush,
 * a toast is shown, and the current Activity is finished unless the top activity's short class
 * name ends with MainActivity.
 */
package com.welvozo.app.base.fragment.mall.catcherror;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvozo.app.ErrorPush;
import com.welvozo.app.common.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseSubscriber<T> implements Observer<T> {
    private Context mContext;
    private CompositeDisposable mCompositeDisposable; // 管理订阅者者
    private String model;
    /**
     * These four report fields are filled only by the five-argument constructor. The other
     * constructors leave model null, method as "shop", and the URL and parameters empty in error
     * reports.
     */
    private String method="shop";
    private String interfaceUrl = "";
    private String interfaceParam = "";

    public BaseSubscriber(Context context) {
        mContext = context;
    }

    public BaseSubscriber(Context context, String model, String method,String interfaceUrl,String interfaceParam) {
        mContext = context;
        this.model=model;
        this.method=method;
        this.interfaceUrl=interfaceUrl;
        this.interfaceParam=interfaceParam;
    }
    public BaseSubscriber(Context context, CompositeDisposable compositeDisposable) {
        mContext = context;
        mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void onNext(T result) {
        try {
            // With a null context the result is dropped and onNexts is never called.
            if (mContext == null) {
                return;
            }
            onNexts(result);
        } catch (Exception e) {
            e.printStackTrace();
            // This try is nested so that a failure while building the report, such as Gson failing
            // to serialise the result, is itself sent through pushError instead of escaping
            // onNext.
            try {
                //数据异常推送
                ErrorPush.pushAbnormal(mContext, 1, model, method, "100","200", interfaceUrl, interfaceParam, mContext.getString(R.string.common_string_7) + new Gson().toJson(result) + e.toString() + "\n\n错误" +ErrorPush.getException(e));
            }catch (Exception b){
                ErrorPush.pushError(mContext,b.toString()+mContext.getString(R.string.common_string_8)+Log.getStackTraceString(b));
            }
            Toast.makeText(mContext,mContext.getString(R.string.common_string_9),Toast.LENGTH_SHORT).show();
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top activity of the most recent task is checked. The finish below casts
            // mContext to Activity, so on this path mContext must be an Activity.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String Activity_Name_S = cn.getShortClassName();// 短类名
            String Activity_Name_A = cn.getClassName();
            String Activity_Name_P = cn.getPackageName();
            // 不在主页时关闭当前页面
            if (!Activity_Name_S.endsWith("MainActivity")) {
                ((Activity) mContext).finish();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ApiErrorHelper.handleCommonError(mContext, e);
    }

    @Override
    public void onComplete() {

    }


    /**
     * Does nothing by default; subclasses override it. Any exception it throws is caught in onNext
     * and handled as described there.
     */
    public void onNexts(T result) throws Exception {
    }
}

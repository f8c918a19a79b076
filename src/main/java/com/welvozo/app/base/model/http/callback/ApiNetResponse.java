package com.welvozo.app.base.model.http.callback;

import android.text.TextUtils;

import com.welvozo.app.R;
import com.welvozo.app.base.model.OtherDeviceLoginCheck;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of HttpDataRepositoryBase.toRequestApi, called on the main thread: onSuccess with the
 * answer's data when status is 1, onFaile with its info otherwise, onError when the call itself
 * failed. The defaults show the message.
 */
public abstract class ApiNetResponse<T> {
    protected Object mOwner;
    protected boolean mShowLoading;

    public ApiNetResponse(Object owner) {
        mOwner = owner;
    }

    public ApiNetResponse(BaseViewModel viewModel, boolean showLoading) {
        mOwner = viewModel;
        mShowLoading = showLoading;
    }

    public abstract void onSuccess(T data);

    public void onFaile(String msg, T data, Throwable throwable) {
        if (OtherDeviceLoginCheck.check(msg)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    public void onError(Throwable e) {
        ToastUtil.showToast(com.welvozo.app.AppApplication.getContext().getString(R.string.http_net_error));
    }

    /** The T of the subclass, for reading the answer's data; Object when it cannot be told. */
    public Type getDataType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != ApiNetResponse.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null && cls.getGenericSuperclass() instanceof ParameterizedType) {
            Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
            if (!(type instanceof java.lang.reflect.TypeVariable)) {
                return type;
            }
        }
        return Object.class;
    }
}

/*
 * Gives MVVM fragments a fixed lifecycle. The view model is fetched in onCreate, the layout from
 * initContentView is inflated in onCreateView, and initView then initData run once the view
 * exists. An RxBus subscription opened in onCreate feeds each event on the main thread to
 * succeed() until onDestroy disposes it.
 */
package com.welvozo.app.mvvm.base;

import android.util.Log;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.RxBus;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVVM fragments (the shop home and "me" tabs among them): the layout of
 * initContentView(), then initView(root) and initData(); viewModel is the model of the type
 * argument; RxBus events arrive in succeed().
 */
public class BaseFragment<VM extends BaseViewModel> extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;
    protected VM viewModel;
    private Disposable mBusDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // of() needs getActivity() for the application, so the model can be fetched only once the
        // fragment is attached, as it is by onCreate.
        viewModel = getViewModel();
        // The subscription spans onCreate to onDestroy, not the view's life, so succeed() may run
        // between onDestroyView and onDestroy when no view exists. An error is logged and, as in
        // RxJava generally, ends the subscription, so later events are not received.
        mBusDisposable = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, throwable -> LogUtil.e(getClass().getSimpleName(),
                        Log.getStackTraceString(throwable)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 0;
    }

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void succeed(Object object) {
    }

    public VM getViewModel() {
        if (viewModel == null) {
            // BaseFragment.class bounds the walk in of(): the type argument is read from the class
            // that extends BaseFragment directly.
            viewModel = BaseViewModel.of(this, BaseFragment.class);
        }
        return viewModel;
    }

    @Override
    public void onDestroy() {
        if (mBusDisposable != null) {
            mBusDisposable.dispose();
        }
        super.onDestroy();
    }
}

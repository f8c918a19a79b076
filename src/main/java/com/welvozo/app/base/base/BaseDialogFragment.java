/*
 * Gives dialog fragments a fixed lifecycle order. The hosting BaseActivity is cached on attach,
 * the arguments are read in onCreate, and views and listeners are set up after the view exists.
 * onDestroyView unsubscribes the presenter and releases the ButterKnife binding. Subclasses
 * override the empty hooks and assign mPresenter and mUnbinder themselves.
 */
package com.welvozo.app.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.welvozo.app.mall.util.ToastUtil;

import butterknife.Unbinder;

/**
 * Base of the MVP dialog fragments: getArgument() reads the arguments on create, initViews() then
 * initEvents() run once the view exists.
 */
public class BaseDialogFragment<P extends BasePresenter> extends DialogFragment {
    /**
     * Stays null when the host is not a BaseActivity.
     */
    protected BaseActivity mActivity;
    protected P mPresenter;
    protected Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so fields read from the arguments are ready when the views are
        // built.
        getArgument();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initEvents();
    }

    public void getArgument() {
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void showMsg(int resId) {
        ToastUtil.showToast(resId);
    }

    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown; a presenter that outlives the view needs subscribe again if
        // the view is recreated.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so a second onDestroyView does not unbind twice.
            mUnbinder = null;
        }
    }
}

/*
 * Shows the splash image, goes full screen and starts the startup sequence. A version check runs
 * first, and its callback triggers the presenter's auto-login; a log file upload follows.
 * Navigation arrives later from the presenter through toMainTab or toLogInFragment, and the config
 * field lets only the first of those calls act.
 */
package com.welvozo.app.lg4e.ui.fragment.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.lg4e.ui.fragment.enter.EnterFragment;
import com.welvozo.app.ui.view.CustomVideoView;
import com.welvozo.app.utils.AppVerUtil;

import pl.droidsonroids.gif.GifImageView;

public class SplashFragment extends BaseFragment<SplashContract.Presenter> implements SplashContract.View {
    private static final String TAG = "SplashFragment";
    GifImageView mSplashIv;
    CustomVideoView videoview;
    /**
     * Navigation state: 0x01 means no navigation yet, 0x02 means the login screen was opened, and
     * 0x03 means the main tab was opened. Example: toMainTab sets 0x03, so a later toLogInFragment
     * does nothing.
     */
    private int config = 0x01;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The translucent status bar is applied on every API level except 22 (LOLLIPOP_MR1).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            Eyes.setTranslucent(mActivity);
        }
        android.view.View view = inflater.inflate(R.layout.fragment_splash, container, false);
        initGifPng(view);
        return view;

    }

    private void initGifPng(android.view.View view) {
        mSplashIv = (GifImageView) view.findViewById(R.id.splash_iv);
        mSplashIv.setImageResource(R.drawable.splash);
        mSplashIv.setVisibility(android.view.View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();
    }

    @Override
    protected void initViews() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new SplashPresenter(this);
        // The presenter is already created at this point. The version check and the log push both
        // need the activity, so they are skipped without one.
        if (mActivity == null) {
            return;
        }
        checkVer();
        if (mPresenter != null) {
            mPresenter.pushLogFile();
        }
    }


    @Override
    public void toLogInFragment() {
        if (config == 0x01) {
            targetFragment(EnterFragment.class.getName());
            mActivity.finish();
        }
        config = 0x02;
    }

    @Override
    public void toMainTab() {
        if (config == 0x01) {
            mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
            mActivity.finish();
        }
        config = 0x03;
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoview is assigned only by SplashFragment_ViewBinding, so it may be unset and is
        // null-checked before pausing or restarting.
        if (videoview != null) {
            videoview.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoview != null) {
            videoview.start();
        }
    }

    private void checkVer() {
        // mPresenter.subscribe runs only when AppVerUtil invokes the callback, so auto-login waits
        // for the version check to finish.
        new AppVerUtil(mActivity).checkVer(() -> mPresenter.subscribe());
    }
}

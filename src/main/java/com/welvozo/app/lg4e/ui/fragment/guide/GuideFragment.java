/*
 * Shows a first-run guide as a ViewPager with one full-screen page per entry in mImageIdViews,
 * plus a row of indicator dots and a skip button. onCreateView inflates and binds the layout.
 * initViews builds the page views into mViews and the dots into the dot group, and initEvents
 * hands mViews to the pager and wires page changes and the skip button. In image mode a
 * Handler-driven MyRunnable advances the pager every four seconds and, after the last page, calls
 * goSplashFragment, which skip or a tap on the last page also reaches. onDestroyView unbinds the
 * views and cancels the pending timer tick.
 */
package com.welvozo.app.lg4e.ui.fragment.guide;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.bannervew.MenuPagerAdapter;
import com.welvozo.app.lg4e.ui.fragment.splash.SplashFragment;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PreferenceManager;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Description : 启动引导页
 */
public class GuideFragment extends BaseFragment {
    private static final String TAG = GuideFragment.class.getSimpleName();
    
    // 引导页图片资源
    private int[] mImageIdViews = {R.drawable.splash_1,
            R.drawable.splash_2,
            R.drawable.splash_3
    };
    
    ViewPager mGuideVp;
    
    ImageView mGuideIvSkip;
    
    LinearLayout mGuideLlPointGroup;
    
    private Unbinder mUnbinder;
    /**
     * When true, pages show images and the auto-advance timer runs; when false, each page plays
     * its array entry as a video.
     */
    private boolean startPic = true;
    /**
     * Controls whether the dot row is shown and whether the last page gets the visible entry view
     * and a tap-to-leave listener.
     */
    private boolean isUseDefaultDian = true;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The translucent status bar is applied on every API level except 22.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            Eyes.setTranslucent(mActivity);
        }
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    /**
     * Page views in pager order: index i matches mImageIdViews[i] and dot i, which onPageSelected
     * relies on.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    
    @Override
    protected void initViews() {
        
        int dp_30 = DisplayUtils.dp2px(mActivity.getApplicationContext(), 10F);
        int dp_10 = DisplayUtils.dp2px(mActivity.getApplicationContext(), 10F);
        int count = mImageIdViews.length;
        // 初始化引导页view
        for (int i = 0; i < count; i++) {
            // 添加point
            ImageView pointIv = new ImageView(mActivity);
            if (i == 0) {
                pointIv.setBackgroundResource(R.drawable.guide_point_selected);
            } else {
                pointIv.setBackgroundResource(R.drawable.guide_point_selected_2);
            }
            
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(dp_30, dp_10);
            // Every dot after the first gets a left margin, so spacing falls between dots and not
            // before the first one.
            if (i != 0) {
                margin.leftMargin = dp_30;
            }
            pointIv.setLayoutParams(margin);
            mGuideLlPointGroup.addView(pointIv);
            // 添加view数据源
            View vv = LayoutInflater.from(mActivity).inflate(R.layout.fragment_entry, null);
            if (startPic) {
                GifImageView imageView = (GifImageView) vv.findViewById(R.id.splash_iv);
                imageView.setImageResource(mImageIdViews[i]);
            } else {
                VideoView videoView = (VideoView) vv.findViewById(R.id.video_preview);
                
                // Uses the current width for both width and height, which gives a square video
                // view.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoView.getLayoutParams().width, videoView.getLayoutParams().width);
                videoView.setLayoutParams(lp);
                
                // Builds an android.resource URI from the package name and the array entry; only
                // page 0 starts playing here, and later pages start in onPageSelected.
                videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + mImageIdViews[i]));
                videoView.setZOrderOnTop(true);
                if (i == 0) {
                    videoView.start();
                }
            }
            // Only the last page shows the entry view and takes a click on the whole page.
            if (i == mImageIdViews.length - 1) {
                if (isUseDefaultDian) {
                    vv.findViewById(R.id.guide_iv_entry_lin).setVisibility(View.VISIBLE);
                    vv.setOnClickListener(view -> goSplashFragment());
                }
            }
            mViews.add(vv);
        }
        if (isUseDefaultDian) {
            mGuideLlPointGroup.setVisibility(View.VISIBLE);
        } else {
            mGuideLlPointGroup.setVisibility(View.GONE);
        }
        
        if (startPic) {
            startTime();
        }
        
    }
    
    @Override
    protected void initEvents() {
        mGuideVp.setAdapter(new MenuPagerAdapter(mViews));
        // A limit equal to the page count keeps every page view alive, so the views held in mViews
        // stay attached while swiping.
        mGuideVp.setOffscreenPageLimit(mImageIdViews.length);
        // viewpager滑动监听
        mGuideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                changeSelect(arg0);
                if (!startPic) {
                    VideoView videoView = (VideoView) mViews.get(arg0).findViewById(R.id.video_preview);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoView.getLayoutParams().width, videoView.getLayoutParams().width);
                    videoView.setLayoutParams(lp);
                    videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + mImageIdViews[arg0]));
                    videoView.start();
                } else {
                    if (arg0 == mImageIdViews.length - 1) {
                        
                    }
                }
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        
        mGuideIvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSplashFragment();
            }
        });
    }
    
    private MyRunnable myRunnable;
    
    private Handler mTimeHandler = new Handler();
    
    /**
     * The first tick runs after 4000 ms (2 * 2000), and each later tick reschedules itself with
     * the same delay.
     */
    public void startTime() {
        myRunnable = new MyRunnable();
        mTimeHandler.postDelayed(myRunnable, 2 * 2000);
    }
    
    int time = 3;
    
    /**
     * With three pages and no swiping, tick 1 moves to page 1 (time 2) and tick 2 moves to page 2
     * (time 1). Tick 3 finds the last page, sets time to 1 and then decrements it to 0, and tick 4
     * calls goSplashFragment about 16 s after the start.
     */
    private class MyRunnable implements Runnable {
        
        @Override
        public void run() {
            LogUtil.d("guide_timer", "开始倒计时" + time);
            if (time == 0) {
                goSplashFragment();
            } else {
                // unbind nulls mGuideVp, so a tick that arrives after the view is torn down stops
                // without rescheduling.
                if (mGuideVp == null) {
                    return;
                }
                int position = mGuideVp.getCurrentItem();
                if (position < mImageIdViews.length - 1) {
                    mGuideVp.setCurrentItem(position + 1);
                } else {
                    // Setting 1 before the decrement below leaves 0, so reaching the last page,
                    // even by swiping early, makes the next tick leave the guide.
                    time = 1;
                }
                time--;
                mTimeHandler.postDelayed(myRunnable, 2 * 2000);
            }
        }
    }
    
    /**
     * 根据当前滑动位置切换圆点选中状态
     *
     * @param position
     */
    private void changeSelect(int position) {
        // Resets every dot to unselected, then marks the one at position; position must be below
        // the child count, which holds because one dot is added per page.
        int childCount = mGuideLlPointGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mGuideLlPointGroup.getChildAt(i)
                              .setBackgroundResource(R.drawable.guide_point_selected_2);
        }
        mGuideLlPointGroup.getChildAt(position)
                          .setBackgroundResource(R.drawable.guide_point_selected);
    }
    
    /**
     * 引导页跳转
     */
    private void goSplashFragment() {
        try {
            PreferenceManager.edit(getContext())
                             .putBoolean("isfirst", false)
                             .apply();
            // Opens SplashFragment after storing isfirst as false, then finishes the hosting
            // activity.
            targetFragment(SplashFragment.class.getName());
            System.gc();
            mActivity.finish();
        } catch (Exception e) {
        
        }
        
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        
        if (mTimeHandler != null) {
            // Removes the pending tick by the same Runnable instance, so this has to happen before
            // the reference is cleared below.
            mTimeHandler.removeCallbacks(myRunnable);
        }
        if (myRunnable != null) {
            myRunnable = null;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

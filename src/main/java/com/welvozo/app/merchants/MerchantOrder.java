/*
 * Hosts six order-list pages, one MerchantOrdersallFragment per type 0 to 5, under a row of six
 * title tabs with a sliding cursor. Tapping a tab or swiping sets the pager page, and
 * MyOnPageChangeListener then moves the cursor, scrolls the tab row so the selected title is in
 * view, and recolours the titles. The scroll limits come from initData, which measures how far six
 * 100dp tabs overflow the screen, so those fields must be set before any page change. An
 * order-count request is also sent on start, and its reply is parsed in OnMessageResponse.
 */
package com.welvozo.app.merchants;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.merchants.fragment.MerchantOrdersallFragment;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单列表
 */
@SuppressLint("NewApi")
public class MerchantOrder extends BaseActivity implements View.OnClickListener,
        BusinessResponse {
    private TitleBarView titleBarView;
    private View cursor;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private TextView view4;
    private TextView view5;
    private TextView view6;
    private int currentIndex; // 当前页卡编号
    public LazyViewPager fragment_view_pager;
    private HorizontalScrollView scroll_view;
    private LinearLayout llt_title;
    private ArrayList<Fragment> fragmentList;
    private int subTitleWidth; // 底部导航栏字体的宽度
    private int titleBarHideOffset; // TitleBar隐藏的字体部分偏移量
    private int firstHideSubTitle; // 开始隐藏的字体
    private int hideTitleNum; // 隐藏的字体数量
    private Intent intent;
    private OkHttps httpclient;

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setView(R.layout.activity_merchantorder);
    }

    protected void initView() {
        super.initView();
        this.titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        view4 = (TextView) findViewById(R.id.tv_guid4);
        view5 = (TextView) findViewById(R.id.tv_guid5);
        view6 = (TextView) findViewById(R.id.tv_guid6);
        fragment_view_pager = (LazyViewPager) findViewById(R.id.fragment_view_pager);
        scroll_view = (HorizontalScrollView) findViewById(R.id.scroll_view);
        llt_title = (LinearLayout) findViewById(R.id.llt_title);
    }

    protected void initData() {
        super.initData();
        intent = getIntent();
        this.titleBarView
                .setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
                    @Override
                    public void rightClick() {

                    }

                    @Override
                    public void leftClick() {
                        MerchantOrder.this.finish();
                    }
                });
        // 注册监听
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        // 创建Fragment并且给ViewPager设置适配器
        fragmentList = new ArrayList<Fragment>();
        // The type passed to each fragment equals its page index, so page n lists order type n.
        int[] types = new int[]{0, 1, 2, 3, 4, 5};
        for (int type : types) {
            Fragment fragment = MerchantOrdersallFragment.newInstance(type);
            fragmentList.add(fragment);
        }
        fragment_view_pager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        fragment_view_pager.addOnPageChangeListener(new MyOnPageChangeListener());
        // 计算导航栏下划下的按钮跟字体所占的长度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int windowsWidth = metrics.widthPixels;
        // Every tab is taken as 100dp wide; the cursor offsets and scroll targets below all use
        // this pixel value.
        subTitleWidth = AllUtils.dip2px(this, 100);// itemWidth
        // How many pixels of the tab row lie beyond the right edge of the screen; this is negative
        // when all six tabs fit.
        titleBarHideOffset = subTitleWidth * 6 - windowsWidth;
        if (titleBarHideOffset >= 0) {
            // Finds the first tab whose right edge passes the screen edge. Example: tabs of 300px
            // on a 1080px screen give an overflow of 720. The loop reaches i = 3 before 1080 <
            // 1200 holds, so firstHideSubTitle is 3 and hideTitleNum is 3.
            for (int i = 0; i < 6; i++) {
                if (windowsWidth < subTitleWidth * (i + 1)) {
                    firstHideSubTitle = i;
                    break;
                }
            }
            hideTitleNum = 6 - firstHideSubTitle;
        } else {
            // Everything fits, so a hideTitleNum of 0 turns off all tab-row scrolling in
            // onPageSelected.
            titleBarHideOffset = 0;
            hideTitleNum = 0;
        }
        // The caller may open a particular tab through the int extra pd; without it the first tab
        // is shown.
        int arg = intent.getIntExtra("pd", 0);
        this.fragment_view_pager.setCurrentItem(arg);
        /*
         * 设置viewpager缓存页数
		 */
        fragment_view_pager.setOffscreenPageLimit(6);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    /**
     * ViewPager切换监听事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageSelected(int page) { // page 为当前所在页面,即第几页
            // The cursor slides from the old tab's left edge to the new one's, each being its
            // index times subTitleWidth. fillAfter keeps the cursor drawn at the end position,
            // since the animation does not move the view itself.
            Animation animation = new TranslateAnimation(currentIndex
                    * subTitleWidth, subTitleWidth * page, 0, 0);
            currentIndex = page; // 记录当前页面
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());// 减速效果
            animation.setDuration(300);
            cursor.startAnimation(animation);
            llt_title.getChildAt(page).requestFocus();
            // 设置标题栏的偏移位置
            if (hideTitleNum > 0) {
                // For the first hideTitleNum tabs, if the row is scrolled past the tab's left
                // edge, it scrolls back so that edge sits at the screen's left.
                if (page < hideTitleNum) {
                    if (scroll_view.getScrollX() > subTitleWidth * page) {
                        smoothScrollTo(subTitleWidth * page);
                    }
                }
                // For tabs from firstHideSubTitle on, offset is the smallest scroll that brings
                // the tab's right edge on screen. With the example from initData, page 4 gives arg
                // 1 and an offset of 720 - (3 - 2) * 300 = 420, which is 1500 - 1080; page 5 gives
                // the full 720.
                int arg = page - firstHideSubTitle;
                if (arg >= 0) {
                    int offset = titleBarHideOffset - (hideTitleNum - (arg + 1))
                            * subTitleWidth;
                    if (scroll_view.getScrollX() < offset) {
                        smoothScrollTo(offset);
                    }
                }
            }
            changeColor(page);
        }

        /**
         * state滑动中的状态 有三种状态（0，1，2） 0：空闲 1：拖动中 2：自动滑向目标页
         */
        public void onPageScrollStateChanged(int state) {
        }

        /*
         * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
         * offsetPixels:当前页面偏移的像素位置
         */
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }
    }

    @Override
    public void OnMessageResponse(int requestId, String response) {
        if (null != response) {
            List<String> list = null;
            // Request id 1 is the one getData sends, and its reply is read as a JSON array of
            // strings.
            switch (requestId) {
                case 1:
                    list = httpclient.getGson().fromJson(
                            response, new TypeToken<List<String>>() {
                            }.getType());
                    break;
            }
        }
    }

    public void getData() {
        httpclient.httppost(Common.DINGDANSHULIANG,
                httpclient.getCanshuPaixu(), true, 1);
    }

    /**
     * 切换选项卡时改变标题文字颜色
     */
    @SuppressWarnings("deprecation")
    private void changeColor(int pager) {
        // Only the index equal to pager gets the highlight colour, so one title is blue after each
        // call. The six entries map to view1 through view6 in order.
        int[] denglun = new int[6];
        for (int i = 0; i < denglun.length; i++) {
            if (i == pager) {
                denglun[i] = this.getResources().getColor(R.color.light_blue);
            } else {
                denglun[i] = this.getResources().getColor(R.color.textxiaos);
            }
        }
        view1.setTextColor(denglun[0]);
        view2.setTextColor(denglun[1]);
        view3.setTextColor(denglun[2]);
        view4.setTextColor(denglun[3]);
        view5.setTextColor(denglun[4]);
        view6.setTextColor(denglun[5]);
    }

    private void smoothScrollTo(int scrollTo) {
        // The start position is captured once, so each frame interpolates linearly between it and
        // the target instead of chasing the live scroll position.
        int currentPosition = scroll_view.getScrollX();
        Animation mScrollToAnimation = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                int offset = scrollTo - currentPosition;
                MerchantOrder.this.scroll_view.scrollTo(currentPosition
                        + (int) (offset * interpolatedTime), 0);
            }
        };
        // The 300ms duration matches the cursor animation, so the row and the cursor finish
        // together.
        mScrollToAnimation.setDuration(300);
        scroll_view.startAnimation(mScrollToAnimation);
    }

    @Override
    public void onClick(View v) {
        // Each title only sets the pager page; the cursor, scroll and colour changes follow from
        // onPageSelected.
        int id = v.getId(); // 点击标题
        if (id == R.id.tv_guid1) {
            fragment_view_pager.setCurrentItem(0);
        } else if (id == R.id.tv_guid2) {
            fragment_view_pager.setCurrentItem(1);
        } else if (id == R.id.tv_guid3) {
            fragment_view_pager.setCurrentItem(2);
        } else if (id == R.id.tv_guid4) {
            fragment_view_pager.setCurrentItem(3);
        } else if (id == R.id.tv_guid5) {
            fragment_view_pager.setCurrentItem(4);
        } else if (id == R.id.tv_guid6) {
            fragment_view_pager.setCurrentItem(5);
        }
    }
}

/*
 * Hosts three LoanWalletFragment pages in a lazy view pager under three tab labels with a sliding
 * underline. Each fragment is given the same total-money TextView to write into. Tapping a label
 * or swiping selects a page, and the page listener slides the underline from the old page's slot
 * to the new one, recolours the labels and marks the new fragment visible. InitImage must run
 * before the listener is built, because the listener reads bmpW when it is created.
 */
package com.welvozo.app.merchants;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.CustomLazyFragmentPagerAdapter;
import com.welvozo.app.merchants.fragment.LoanWalletFragment;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

import java.util.ArrayList;

/**
 * 贷款钱包
 */
public class LoanWallet extends BaseActivity implements View.OnClickListener {
    // 标题
    private TitleBarView titleBarView;
    private LazyViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentList;
    private View image;// 动画图片
    /**
     * Left margin for the underline; it stays 0 here, so each tab step equals bmpW.
     */
    private int offset = 0;

    // 三个标题的显示文字
    private TextView view1, view2, view3;
    private TextView totalmoneyTextView;

    /**
     * Page the underline currently sits under, used as the animation's start slot.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_loanwallet);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        mPager = (LazyViewPager) findViewById(R.id.viewpager);
        image = findViewById(R.id.cursor);
        totalmoneyTextView = (TextView) findViewById(R.id.totalmoneyTextView);
    }

    @Override
    protected void initData() {
        super.initData();
        InitImage();
        titleBarView
                .setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                    }
                });
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
        view3.setOnClickListener(new txListener(2));
        fragmentList = new ArrayList<Fragment>();
        // Pages 0, 1 and 2 line up with view1, view2 and view3 and with the underline's three
        // slots.
        int[] allpager = {0, 1, 2};
        for (int i : allpager) {
            LoanWalletFragment aTab3 = LoanWalletFragment.newInstance(i);
            // All three fragments share this one TextView.
            aTab3.setTotalMoney(totalmoneyTextView);
            fragmentList.add(aTab3);
        }

        mPager.setAdapter(new CustomLazyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // The limit equals the page count, so the other pages are kept alive while one is shown.
        mPager.setOffscreenPageLimit(fragmentList.size());
    }

    private void InitImage() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The underline is a third of the screen width, e.g. 1080 px gives 360 px per tab, and 2
        // dp tall.
        bmpW = dm.widthPixels / 3;
        lp.width = bmpW;
        lp.height = AllUtils.dip2px(this, 2);
        image.setLayoutParams(lp);
    }

    private void changeColor(int id) {
        int[] color = new

                int[]
                {0, 0, 0};

        // The selected index gets light_blue and the others textxiaos; an id outside 0 to 2 greys
        // all three.
        for (int i = 0, len = color.length; i < len; i++) {
            if (i == id) {
                color[i] = getResources().getColor(R.color.light_blue);
            } else {
                color[i] = getResources().getColor(R.color.textxiaos);
            }
        }
        view1.setTextColor(color[0]);
        view2.setTextColor(color[1]);
        view3.setTextColor(color[2]);
    }

    @Override
    public void onClick(View v) {
    }

    private class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
            changeColor(index);
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between tab slots, computed once when the listener is built; with offset 0 and
         * bmpW 360 it is 360.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageSelected(int arg0) {
            // Moves from the previous slot to the new one, e.g. page 0 to page 2 with one = 360
            // translates x from 0 to 720.
            Animation animation = new
                    TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            // Updated only after the start position has used the old value.
            currIndex = arg0;
            // fillAfter keeps the underline at the end position, since the view's layout position
            // itself never changes.
            animation.setFillAfter(true);
            animation.setDuration(200);
            image.startAnimation(animation);
            changeColor(arg0);
            fragmentList.get(currIndex).setUserVisibleHint(true);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}

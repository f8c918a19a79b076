/*
 * Shows three tabs over a ViewPager of three pages, with a thin cursor under the selected tab.
 * InitImage sizes the cursor to a third of the screen width before the page listener is built,
 * since that listener reads the width once when created. Tapping a tab moves the pager and
 * recolors the titles. Swiping to a page slides the cursor with a short animation and recolors
 * them as well.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.my.fragment.ShoppingVouchersFragment1;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

import java.util.ArrayList;

public class Finance extends BaseActivity implements View.OnClickListener{

    private TitleBarView titleBarView;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private View image;
    // 动画图片偏移量
    private int offset = 0;
    // 当前页卡编号
    private int currIndex = 0;
    // 位移
    private int bmpW ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_finance);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView =(TitleBarView) findViewById(R.id.title_bar);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        image = findViewById(R.id.cursor);
    }

    @Override
    protected void initData() {
        super.initData();
        /*初始化*/
        InitImage();

        /*标题监听*/
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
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
        // The three pages are separate instances of the same fragment class, in tab order.
        fragmentList = new ArrayList<Fragment>();
        ShoppingVouchersFragment1 fragment1 = new ShoppingVouchersFragment1();
        ShoppingVouchersFragment1 fragment2 = new ShoppingVouchersFragment1();
        ShoppingVouchersFragment1 fragment3 = new ShoppingVouchersFragment1();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        //监听滚动
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }
    /**
     * 初始化动画
     */
    public void InitImage() {
        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080-pixel-wide screen gives a 360-pixel cursor, 2 dp tall.
        bmpW = outMetrics.widthPixels / 3;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = bmpW;
        lp.height = AllUtils.dip2px(this, 2);

        image.setLayoutParams(lp);
    }

    /**
     * 颜色变化
     *
     * @param index 需要进行颜色变化的textView的索引
     */
    private void changeColor(int index) {

        // One color per tab: the stress color for index, the third text color for the others.
        int[] newColor = new int[3];

        for (int i = 0; i < newColor.length; ++i) {
            if (i == index) {
                newColor[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                newColor[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        view1.setTextColor(newColor[0]);
        view2.setTextColor(newColor[1]);
        view3.setTextColor(newColor[2]);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.back:finish();break;
        }
    }

    /**
     * 头标点击监听 
     */

    public class txListener implements View.OnClickListener {
        private int index = 0;
		

        public txListener(int i) {
            // index 0 to 2 matches both the page number and the title order.
            index = i;
        }

        @Override
        public void onClick(View v) {

            // setCurrentItem also fires onPageSelected when the page changes, which animates the
            // cursor and recolors again.
            mPager.setCurrentItem(index);

            changeColor(index);
        }
    };

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Step between tab positions; with offset 0 it equals bmpW. It is read at construction, so
         * InitImage must have set bmpW before this listener is created.
         */
        private int one = offset * 2 + bmpW;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {

            // Slides from the old tab to the new one; with one = 360, going from page 0 to 2 moves
            // from x 0 to 720.
            Animation animation = new TranslateAnimation(currIndex * one, one *
                    index, 0, 0);
            currIndex = index;
            // fillAfter keeps the cursor at the end position, since the animation does not move
            // the view's layout.
            animation.setFillAfter(true);
            animation.setDuration(200);
            image.startAnimation(animation);

            changeColor(currIndex);
        }
    }
}

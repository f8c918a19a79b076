/*
 * Shows a withdrawal history screen split into four pages, one WithdrawalsListFragment per index 0
 * to 3, each given the wallet type from the launching intent. Tapping a tab label moves the pager,
 * and every page selection, from a tap or a swipe, goes through MyOnPageChangeListener, which
 * slides the cursor view and recolors the labels. currentIndex and subTitleWidth are the state
 * shared between initView and that listener.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.merchants.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;

import java.util.ArrayList;

public class WithdrawalsList extends BaseActivity implements View.OnClickListener {


    TitleBarView titleBarView;
    TextView tvGuid1;
    TextView tvGuid2;
    TextView tvGuid3;
    TextView tvGuid4;
    LinearLayout lltTitle;
    View cursor;
    RelativeLayout scrollView;
    LazyViewPager fragmentViewPager;
    /**
     * Page the cursor was last moved to; onPageSelected reads it as the animation's start before
     * overwriting it.
     */
    private int currentIndex;
    private int subTitleWidth;
    private ArrayList<Fragment> fragmentList;
    private String walletType;

    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdrawalslist  );
        initView();
    }

    protected void initView() {
        // Fills the view fields through WithdrawalsList_ViewBinding; the click listeners below
        // need tvGuid1 to tvGuid4 to be non-null, so this must come first.
        ButterKnife.bind(this);
        titleBarView=(TitleBarView) findViewById(R.id.title_bar);
        type = getIntent().getIntExtra("type", 0);
        // Only type 1 changes the title; any other value, including the default 0 when the extra
        // is absent, keeps the layout's title.
        if(type==1){
            titleBarView.setText(getString(R.string.duihuanjilu) );//兑换记录
        }
        walletType= getIntent().getStringExtra( WithdrawalsListFragment.KEY_WALLET_TYPE );

        tvGuid1.setOnClickListener(this);
        tvGuid2.setOnClickListener(this);
        tvGuid3.setOnClickListener(this);
        tvGuid4.setOnClickListener(this);

        fragmentList =new ArrayList<Fragment>();
        fragmentList.add(WithdrawalsListFragment.newInstance(0,walletType));
        fragmentList.add(WithdrawalsListFragment.newInstance(1,walletType));
        fragmentList.add(WithdrawalsListFragment.newInstance(2,walletType));
        fragmentList.add(WithdrawalsListFragment.newInstance(3,walletType));

        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
        fragmentViewPager.addOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器
        WindowManager wm=getWindowManager();
        DisplayMetrics dm2=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm2);
        // Each tab step is a quarter of the screen width minus a 24-dip margin; if the width is
        // 1080 and dip2px gives 72, the step is (1080 - 72) / 4 = 252 px.
        subTitleWidth=(AllUtils.getDisplayMetricsWidth(wm)-AllUtils.dip2px(WithdrawalsList.this,24.0F))/4;
        // The listener is added and subTitleWidth set before this call, so a selection callback
        // fired here animates with the real step width. The "pd" extra picks the opening page, 0
        // by default.
        fragmentViewPager.setCurrentItem(getIntent().getIntExtra("pd",0));//设置当前页
        fragmentViewPager.setOffscreenPageLimit(4);//预加载
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                WithdrawalsList.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    /**
     * 修改文本颜色颜色
     * @param pos 要修改的textview的index
     */
    private void changeColor(int pos){
        // Exactly one slot gets the stress color; a pos outside 0 to 3 leaves all four labels in
        // the normal color.
        int[] colors = new int[4];
        for (int i = 0; i < colors.length; i++) {
            if(i==pos) {
                colors[i]=getResources().getColor(R.color.default_stress_color);
            }else{
                colors[i]=getResources().getColor(R.color.default_text_three_color);
            }
        }
        tvGuid1.setTextColor(colors[0]);
        tvGuid2.setTextColor(colors[1]);
        tvGuid3.setTextColor(colors[2]);
        tvGuid4.setTextColor(colors[3]);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_guid1) {
            fragmentViewPager.setCurrentItem(0);
        } else if (id == R.id.tv_guid2) {
            fragmentViewPager.setCurrentItem(1);
        } else if (id == R.id.tv_guid3) {
            fragmentViewPager.setCurrentItem(2);
        } else if (id == R.id.tv_guid4) {
            fragmentViewPager.setCurrentItem(3);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int posioton) {
            // The start offset needs the old currentIndex, so the animation is built before
            // currentIndex is updated; moving from page 1 to page 3 with a 252 px step slides from
            // 252 to 756.
            TranslateAnimation translateAnimation = new TranslateAnimation(currentIndex*subTitleWidth, posioton*subTitleWidth, 0, 0);
            currentIndex = posioton;
            // Keeps the cursor drawn at the end offset; the next animation starts from
            // currentIndex*subTitleWidth, so the two positions agree.
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setDuration(300);

            cursor.startAnimation(translateAnimation);
            // Assumes lltTitle has a child for every page index.
            lltTitle.getChildAt(posioton).requestFocus();
            changeColor(posioton);
        }

    }


}

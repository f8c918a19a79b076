/*
 * Shows one or two favourites lists as pages of a LazyViewPager, with a pair of radio buttons
 * above that follows the selected page. The "type" extra picks the fragment set:
 * CollectionFragment1 and CollectionFragment3 for 0, CollectionFragment2 and CollectionFragment4
 * for 1. openOffline adds the second page and reveals the radio group. Two listeners keep the
 * radios and the pager in step: checking the left radio shows page 0, and selecting a page checks
 * the matching radio. initView finds the views and initData fills fragmentList and sets the
 * adapter.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.adapter.MyFragmentPagerAdapter;
import com.welvozo.app.my.fragment.CollectionFragment1;
import com.welvozo.app.my.fragment.CollectionFragment2;
import com.welvozo.app.my.fragment.CollectionFragment3;
import com.welvozo.app.my.fragment.CollectionFragment4;
import com.welvozo.app.my.view.LazyViewPager;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;

/**
 *  我的 - 商品或店铺收藏（带有标题）
 */

public class Collection extends BaseActivity implements View.OnClickListener{
    private TitleBarView titleBarView;//标题
    private LazyViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;
    private RadioButton mLeftRadio;
    private RadioButton mRightRadio;

    private int type=0;//商品收藏==0，店铺收藏==1

    private RadioGroup radioGroup;

    //线上或者线下
    private int openOffline=1;//0没开启线下，1开启了。
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0. Any value other than 0 or 1 matches neither branch in initData,
        // which leaves fragmentList empty and gives the pager no pages.
        type=getIntent().getIntExtra("type",0);
        setView(R.layout.activity_collection);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        mPager = (LazyViewPager) findViewById(R.id.viewpager);
        mLeftRadio = (RadioButton) findViewById(R.id.left_radio);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRightRadio = (RadioButton) findViewById(R.id.right_radio);
        // Only the left radio has a listener. Checking the right one in the group unchecks the
        // left, and that false event moves the pager to page 1.
        mLeftRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPager.setCurrentItem(0);
                } else {
                    mPager.setCurrentItem(1);
                }
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 checks the right radio, so with two pages page 1 maps
                // to the right radio.
                if (position == 0) {
                    mLeftRadio.setChecked(true);
                } else {
                    mRightRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        fragmentList = new ArrayList<Fragment>();
        if (type==0){
            titleBarView.setText(getString(R.string.mall_392));
            mLeftRadio.setText(getString(R.string.mall_393));
            CollectionFragment1 fragment1=new CollectionFragment1();
            // Only the type 0 fragments are handed the radio buttons; the type 1 fragments are
            // not.
            fragment1.setLeftTitle(mLeftRadio);
            fragmentList.add(fragment1);
            if (openOffline==1){
                radioGroup.setVisibility(View.VISIBLE);
                mRightRadio.setText(getString(R.string.mall_394));
                CollectionFragment3 fragment2=new CollectionFragment3();
                fragment2.setRightTitle(mRightRadio);
                fragmentList.add(fragment2);
            }
        }else if (type==1){
            titleBarView.setText(getString(R.string.mall_395));
            mLeftRadio.setText(getString(R.string.mall_396));
            CollectionFragment2 fragment1=new CollectionFragment2();
            fragmentList.add(fragment1);
            if (openOffline==1){
                radioGroup.setVisibility(View.VISIBLE);
                mRightRadio.setText(getString(R.string.mall_397));
                CollectionFragment4 fragment2=new CollectionFragment4();
                fragmentList.add(fragment2);
            }
        }
        // The adapter is set only once fragmentList is complete, and the pager then opens on the
        // first page.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}

/*
 * Shows the user's orders as six swipeable pages, one per status code, under a horizontally
 * scrolling row of title tabs with a sliding cursor. initData creates one OrdersFragment per code
 * and records the codes in ordersFragmentTree, so a page index and a status code can be converted
 * either way. Tab clicks and swipes both go through the ViewPager. Its page-change listener then
 * moves the cursor, scrolls the tab row so the chosen title is visible, recolours the titles and
 * asks the selected fragment to load. refreshData lets other code reload one status page and
 * optionally jump to it.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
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

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.adapter.OrderViewPagerAdapter;
import com.welvozo.app.my.fragment.order.OrdersFragment;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Orders extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private View cursor;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private TextView view4;
    private TextView view5;
    private TextView view6, view7;
    private ViewPager fragment_view_pager;
    private HorizontalScrollView scroll_view;
    private LinearLayout llt_title;
    /**
     * Kept parallel to ordersFragmentTree: the fragment at index i shows the status code at index
     * i.
     */
    private ArrayList<OrdersFragment> fragmentList;
    /**
     * Page the cursor currently rests on; onPageSelected uses it as the start of the next cursor
     * slide before overwriting it.
     */
    private int currentIndex;
    private Intent intent;
    private MallDataRepository mRepository = MallDataRepository.getInstance();
    private int currentPag = 1;
    private List<Integer> ordersFragmentTree = new ArrayList<Integer>();
    //文字的宽度
    private int subTitleWidth;
    //需要隐式的偏移量
    private int titleBarHideOffset;//双指针，左右指针之前的需要隐藏subTitle的个数
    /**
     * Both are set once in initData from the screen width; firstHideSubTitle is the first tab
     * index that does not fully fit on screen, and hideTitleNum counts the tabs from there to the
     * end (0 when all tabs fit).
     */
    private int firstHideSubTitle, hideTitleNum;
    private String mOrderType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_orders);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        view4 = (TextView) findViewById(R.id.tv_guid4);
        view5 = (TextView) findViewById(R.id.tv_guid5);
        view6 = (TextView) findViewById(R.id.tv_guid6);
        view7 = (TextView) findViewById(R.id.tv_guid7);
        fragment_view_pager = (ViewPager) findViewById(R.id.fragment_view_pager);
        scroll_view = (HorizontalScrollView) findViewById(R.id.scroll_view);
        llt_title = (LinearLayout) findViewById(R.id.llt_title);
        // A missing extra becomes an empty string, so every fragment receives a non-null order
        // type.
        mOrderType = getIntent().getStringExtra(KEY_ORDER_TYPE);
        if (mOrderType == null) {
            mOrderType = "";
        }

    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
               finish();
            }
        });
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);
        fragmentList = new ArrayList<OrdersFragment>();
        // The order of these codes fixes the page order, which also defines the tab order that
        // onClick and changeColor assume.
        for (int i : new int[]{-1, 1, 2, 3, 4, 6}) {
                ordersFragmentTree.add(i);
                OrdersFragment fragment = OrdersFragment.newInstance(i,mOrderType);
                fragmentList.add(fragment);
        }
        fragment_view_pager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragment_view_pager.addOnPageChangeListener(new MyOnPageChangeListener());
        // A limit equal to the page count keeps every page alive once created, so refreshData can
        // reach any fragment, not only neighbours of the visible one.
        fragment_view_pager.setOffscreenPageLimit(fragmentList.size());


        WindowManager wm = this.getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        // Each title tab is treated as exactly 85dp wide; the cursor and scroll arithmetic below
        // relies on this fixed width.
        subTitleWidth = AllUtils.dip2px(this, 85);
        // Example with subTitleWidth 255px and a 1080px screen: 6 × 255 − 1080 = 450px of tabs lie
        // off screen, which is the furthest the row needs to scroll.
        titleBarHideOffset = subTitleWidth * fragmentList.size() - screenWidth;
        if (titleBarHideOffset >= 0) {
            // Finds the first tab whose right edge passes the screen edge; with the numbers above,
            // 255 × 5 = 1275 > 1080 gives firstHideSubTitle 4 and hideTitleNum 2.
            for (int i = 0; i < fragmentList.size(); i++) {
                if (screenWidth < subTitleWidth * (i + 1)) {
                    firstHideSubTitle = i;
                    break;
                }
            }
            hideTitleNum = fragmentList.size() - firstHideSubTitle;
        } else {
            // All tabs fit, so scrolling in onPageSelected is switched off by hideTitleNum 0.
            titleBarHideOffset = 0;
            hideTitleNum = 0;
        }

        // Opens on the page index passed in the "pd" extra, or the first page if absent.
        fragment_view_pager.setCurrentItem(intent.getIntExtra("pd", 0));
    }

    /**
     * 隐式刷新数据，
     * 取该类型的fragment，然后调用刷新方法
     *
     * @param status 刷新的状态类型
     * @param active 是否需要去目标页，为true时，进入目标页
     */
    public void refreshData(int status, boolean active) {
        // status must be one of the codes added in initData; otherwise indexOf returns -1 and get
        // throws IndexOutOfBoundsException.
        fragmentList.get(ordersFragmentTree.indexOf(status)).refreshData();
        if (active) {
            fragment_view_pager.setCurrentItem(ordersFragmentTree.indexOf(status));
        }
    }

    private void notifyDataSetChanged() {
    }

    /**
     *滑动后改变字体颜色
     */
    private void changeColor(int pag) {
        // Highlights only the tab at index pag and gives every other tab the normal text colour.
        int colorId[] = new int[fragmentList.size()];
        for (int i = 0; i < colorId.length; i++) {
            if (i == pag) {
                colorId[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colorId[i] = getResources().getColor(R.color.default_text_three_color);
            }

        }
        view1.setTextColor(colorId[0]);
        view2.setTextColor(colorId[1]);
        view3.setTextColor(colorId[2]);
        view4.setTextColor(colorId[3]);
        view5.setTextColor(colorId[4]);
        view6.setTextColor(colorId[5]);
    }

    /**
     * Scrolls the tab row over 300 ms by running a custom Animation whose applyTransformation
     * moves scrollX linearly from the position captured now to scrollTo on each frame.
     */
    private void smoothScrollTo(final int scrollTo) {
        final int currentPosition = scroll_view.getScrollX();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int offset = scrollTo - currentPosition;
                scroll_view.scrollTo(currentPosition + (int) (offset * interpolatedTime), 0);
            }
        };
        animation.setDuration(300L);
        scroll_view.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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
        } else if (id == R.id.tv_guid7) {
            fragment_view_pager.setCurrentItem(6);
        }
    }

    /**
     * 为选项卡绑定监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(final int pag) {
            // Slides the cursor from the old tab's left edge to the new one's; fillAfter keeps it
            // at the end position once the animation stops.
            Animation animation = new TranslateAnimation(currentIndex * subTitleWidth, subTitleWidth * pag, 0, 0);
            currentIndex = pag;
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300L);//设置动画耗时
            cursor.startAnimation(animation);
            // Assumes the children of llt_title are in the same order as the pages.
            llt_title.getChildAt(pag).requestFocus();

            // Scrolls left when a leading tab would be cut off, and right when a trailing tab is
            // selected. With the example numbers, pag 4 gives pade 0 and a target of 450 − (2 − 1)
            // × 255 = 195, while pag 5 gives 450. Each scroll happens only if it brings that tab
            // further into view.
            if (hideTitleNum > 0) {
                //根据下标滚动标题
                if (pag < hideTitleNum && scroll_view.getScrollX() > subTitleWidth * pag) {
                    smoothScrollTo(subTitleWidth * pag);
                }
                int pade = pag - firstHideSubTitle;
                if (pade >= 0) {
                    int scrollPosition = titleBarHideOffset - (hideTitleNum - (pade + 1)) * subTitleWidth;
                    if (scroll_view.getScrollX() < scrollPosition) {
                        smoothScrollTo(scrollPosition);
                    }
                }
            }
            changeColor(pag);
            // The selected page loads its data when it is shown, not when it is created.
            OrdersFragment fragment = fragmentList.get(pag);
            if (fragment != null) {
                LogUtil.d("xucc", "fragment != null");
                fragment.loadData();
            }
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    public static final String KEY_ORDER_TYPE = "orderType";

}

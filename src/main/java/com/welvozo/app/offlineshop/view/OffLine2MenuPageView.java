/*
 * Splits a flat list of menu items into pages of rows times columns, shows each page as a grid in
 * a height-wrapping pager, and keeps a row of dots in step with the current page. Call
 * setRowColumnNum before setImageResources, because bindData reads the grid size when it slices
 * the data. Each setImageResources call rebuilds the pages, the dots and the adapter.
 */
package com.welvozo.app.offlineshop.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvozo.app.base.view.bannervew.MenuPagerAdapter;
import com.welvozo.app.offlineshop.business.BusinessMenu2Adapter;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class OffLine2MenuPageView extends LinearLayout {

    private Context mContext;

    private int rowNum = 2;
    private int columnNum = 4;
    private final int MAX_ROW = 100;     //数据最多显示的菜单行数.
    private final int MAX_COLUMN = 6;    //一行最多显示的菜单个数.

    private WrapContentHeightViewPager mMenuPager = null;
    private LinearLayout mGroup;      //轮询标志组件.
    /**
     * Page views built by bindData; every MenuPagerAdapter created here is given this same list
     * instance.
     */
    private List<View> mViewsList = new ArrayList<>();
    private ImageView[] mImageViews = null;

    public OffLine2MenuPageView(Context context) {
        super(context);
    }

    public OffLine2MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_offline_menu_viewpager, this);
        mMenuPager = (WrapContentHeightViewPager) findViewById(R.id.pager_banner);
        mMenuPager.addOnPageChangeListener(new GuidePageChangeListener());
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }

    /**
     * Only upper limits are applied: a row count of 150 becomes 100 and a column count of 9
     * becomes 6. Zero or negative values are stored as given and are handled in bindData.
     */
    public void setRowColumnNum(int row, int column) {
        if (row > MAX_ROW) {
            row = MAX_ROW;
        }
        if (column > MAX_COLUMN) {
            column = MAX_COLUMN;
        }
        rowNum = row;
        columnNum = column;
    }

    /**
     * The old pages are cleared before bindData appends new ones, and the dot count comes from the
     * rebuilt list. Empty data gives no pages and no dots.
     */
    public void setImageResources(List data) {
        mViewsList.clear();
        //bind data to view.
        bindData(data);
        mMenuPager.getAdapter().notifyDataSetChanged();

        mImageViews = new ImageView[mViewsList.size()];
        // With zero or one page there is nothing to switch between, so the dot row is hidden and
        // no dots are created.
        if (mViewsList.size() < 2) { //only single view
            mGroup.setVisibility(View.GONE);
        } else {
            mGroup.removeAllViews();
            mGroup.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params;
            for (int i = 0; i < mViewsList.size(); i++) {
                ImageView view = new ImageView(mContext);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                params.setMargins(12, 0, 12, 0);
                view.setLayoutParams(params);
                if (i == 0) {
                    view.setImageResource(R.mipmap.banner_check);
                } else {
                    view.setImageResource(R.mipmap.banner_notcheck);
                }
                mImageViews[i] = view;
                mGroup.addView(mImageViews[i]);
            }
        }
        // A fresh adapter over the refilled list makes the pager rebuild its pages.
        mMenuPager.setAdapter(new MenuPagerAdapter(mViewsList));
    }

    /**
     * 填充ViewPager页面的GridView里面填充数据.
     */
    private void bindData(List data) {
        // Example: 2 rows by 4 columns gives 8 items per page. 19 items give 19 / 8 = 2 full pages
        // plus a remainder of 3, so 3 pages. A product of zero or below falls back to 8 per page.
        int itemCountPerPage = rowNum * columnNum;
        if (itemCountPerPage <= 0) {
            itemCountPerPage = 8;
        }
        int pageCount = data.size() / itemCountPerPage;
        if (data.size() % itemCountPerPage > 0) {
            pageCount++;
        }

        // The context must be an Activity, because its layout inflater is reached through a cast.
        for (int i = 0; i < pageCount; i++) {
            //view 页加载.
            View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.offline_mall_menu, null);
            NoScrollGridView menuList = (NoScrollGridView) view.findViewById(R.id.menu_list);
            menuList.setNumColumns(columnNum);
            if (rowNum > 0 && columnNum > 0) {
                menuList.setNumColumns(columnNum);
            }
            //填充ViewPager页对应GridView的数据.
            List page = new ArrayList();
            // Page i takes the items from i times the page size up to the next page's start. With
            // 8 per page and 19 items, page 2 holds indices 16 to 18.
            int dataIndex = i * itemCountPerPage;
            for (int j = dataIndex; j < data.size(); j++) {
                if (j < dataIndex + itemCountPerPage) {
                    page.add(data.get(j));
                }
            }
            BusinessMenu2Adapter adapter = new BusinessMenu2Adapter(mContext);
            adapter.bind(page);
            menuList.setAdapter(adapter);
            mViewsList.add(view);
        }
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Checks the dot for the selected page and unchecks every other dot, so one dot shows
            // as selected.
            mImageViews[arg0].setImageResource(R.mipmap.banner_check);
            for (int i = 0; i < mImageViews.length; i++) {
                if (arg0 != i) {
                    mImageViews[i].setImageResource(R.mipmap.banner_notcheck);
                }
            }
        }
    }
}

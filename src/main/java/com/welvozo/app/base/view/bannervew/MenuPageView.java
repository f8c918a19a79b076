/*
 * Lays out menu items as swipeable pages of a grid, rowNum rows by columnNum columns each, with
 * dot indicators showing the current page. setRowColumnNum sets the grid size and must run before
 * setImageResources to affect paging. setImageResources clears the shared page list, lets bindData
 * cut the items into pages each backed by a RecyclerView grid, rebuilds the dots and attaches a
 * new MenuPagerAdapter over the list. The inner listener swaps dot backgrounds in mImageViews as
 * pages are selected.
 */
package com.welvozo.app.base.view.bannervew;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvozo.app.base.fragment.mall.MallmenuRecAdapter;
import com.welvozo.app.common.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPageView extends LinearLayout  {
    /**
     * Grid size read by bindData; the defaults give 2 × 5 = 10 items per page.
     */
    private int rowNum=2;//活动图标的行数
    private int columnNum=5;//一行显示多少个
    private int rowBannerNum=1;//活动图标的行数
    private int columnBannerNum=2;//一行显示多少个
    private ViewPager mMenuPager = null;//页卡内容
    private Context mContext;
    /**
     * Upper limits applied by setRowColumnNum; only values above them are clamped, so zero or
     * negative counts pass through unchanged.
     */
    private final int MAX_ROW = 100;
    private final int MAX_COLUMN = 6;
    /**
     * Page views built by bindData; the same list object is passed to every MenuPagerAdapter
     * created in this class.
     */
    private List<View> mViewsList = new ArrayList<View>();//Tab页面列表
    private LinearLayout mGroup;// 圆点图片
    private ImageView[] mImageViews = null;// 图片组

    public MenuPageView(Context context) {
        this(context, null);
    }

    public MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find the pager and the dot container.
        LayoutInflater.from(context).inflate(R.layout.view_menu_viewpager, this);
        mMenuPager = (ViewPager) findViewById(R.id.pager_banner);
        mMenuPager.addOnPageChangeListener(new GuidePageChangeListener());
        mGroup = (LinearLayout)findViewById(R.id.viewGroup);
        MenuPagerAdapter menuAdapter = new MenuPagerAdapter(mViewsList);
        //给ViewPager添加一个Adapter
        mMenuPager.setAdapter(menuAdapter);
    }

    /**
     * Takes effect only on the next setImageResources call, since bindData reads rowNum and
     * columnNum when it builds pages; for example (3, 8) becomes 3 rows of 6, so 18 items per
     * page.
     */
    public void setRowColumnNum(int rownum,int columnnum){
        rownum=(rownum>MAX_ROW)?MAX_ROW:rownum;
        columnnum=(columnnum>MAX_COLUMN)?MAX_COLUMN:columnnum;
        this.rowNum=rownum;
        this.columnNum=columnnum;
    }
    /**
     * The page list is cleared and refilled first because the dot array size and the new adapter
     * both depend on the final page count.
     */
    public void setImageResources(List list){

        mViewsList.clear();
        //将得到的list分页，并放入mMenuPager
        bindData(list);
        mMenuPager.getAdapter().notifyDataSetChanged();
        // With fewer than two pages no dots are created and the slots stay null.
        mImageViews = new ImageView[mViewsList.size()];

        //只有一张图片时，去掉滑动点
        if(mViewsList.size()<2){
            mGroup.setVisibility(GONE);
        }else {
            mGroup.removeAllViews();
            mGroup.setVisibility(VISIBLE);
            // 圆点实例
            for (int i = 0; i < mViewsList.size(); i++) {
                ImageView imageView = new ImageView(mContext);//新建一个imageView
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                params.setMargins(6, 0, 6, 0);//设置小圆点左右之间的间隔
                imageView.setLayoutParams(params);//设置每个小圆点距离左边的间距
                // Selection is shown through background resources here, and onPageSelected swaps
                // the same two resources.
                if (i == 0) {
                    // 默认选中第一张图片
                    imageView.setBackgroundResource(R.mipmap.menu_banner_select);
                } else {
                    //其他图片都设置未选中状态
                    imageView.setBackgroundResource(R.mipmap.menu_banner_noselect);
                }
                mImageViews[i] = imageView;
                mGroup.addView(mImageViews[i]);// 将小圆点imageView添加到LinearLayout
            }
        }

        // A fresh adapter over the refilled list is attached after the dots are built, rebinding
        // the pager to the new pages.
        MenuPagerAdapter menuAdapter = new MenuPagerAdapter(mViewsList);
        //给ViewPager添加一个Adapter
        mMenuPager.setAdapter(menuAdapter);
    }
    /**
     * 给菜单的ViewPager绑定数据，根据list长度自动来填充ViewPager
     *
     * @param list 需要绑定的数据集
     */
    private void bindData(List list) {
        //一页的数据量
        int dataSizeOfPage = rowNum*columnNum;
        // A non-positive product, e.g. after setRowColumnNum(0, 5), falls back to 8 items per
        // page.
        if (dataSizeOfPage <= 0) {   //判断加载菜单的个数，避免空载
            dataSizeOfPage = 8;
        }

        //根据list大小自行计算pager的数量
        int pagerSize = list.size() / dataSizeOfPage;
        // Ceiling division: 23 items at 10 per page give 23 / 10 = 2, plus 1 for the remainder of
        // 3, so 3 pages.
        if (list.size() % dataSizeOfPage > 0) {
            pagerSize += 1;
        }

        RecyclerView tab;

        // Each page gets a grid with columnNum spans, so a full page at the defaults shows 2 rows
        // of 5; the context must be an Activity for the inflate cast.
        for (int i = 0; i < pagerSize; i++) {
            //具体的某页Layout
            View menuViewOfPage = ((Activity) mContext).getLayoutInflater().inflate(R.layout.mall_menu, null);
            //layout里的RecyclerView
            tab = (RecyclerView) menuViewOfPage.findViewById(R.id.menu_list);
            //layout里的RecyclerView设置Adapter和LayoutManager
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, columnNum);
            tab.setNestedScrollingEnabled(false);

            //如果菜单数不满一页，也仍旧加入到显示列表
            tab.setLayoutManager(gridLayoutManager);
            List currentPageData = new ArrayList<>();
            // Takes indices from i * dataSizeOfPage up to but not including (i + 1) *
            // dataSizeOfPage; in the 23-item example page 2 holds indices 20 to 22.
            for (int k = i * dataSizeOfPage; k < list.size(); k++) {
                if (k < dataSizeOfPage + i * dataSizeOfPage) {
                    currentPageData.add(list.get(k));
                }
            }
            MallmenuRecAdapter mallmenuRecAdapter = new MallmenuRecAdapter(mContext);
            mallmenuRecAdapter.bind(currentPageData);
            tab.setAdapter(mallmenuRecAdapter);
            mViewsList.add(menuViewOfPage);
        }
        // Keeps as many pages on each side as there are pages in total, so built grids stay
        // attached while swiping.
        mMenuPager.setOffscreenPageLimit(mViewsList.size());
    }
    /**
     * 指引页面更改事件监听器
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // All dots get the unselected background before the one at arg0 is marked, so only one
            // dot shows as selected.
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i].setBackgroundResource(R.mipmap.menu_banner_noselect);
            }
            //设置图片为选中状态
            mImageViews[arg0].setBackgroundResource(R.mipmap.menu_banner_select);
        }
    }
}

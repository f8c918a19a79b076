/*
 * Shows a list of items as swipeable pages of a grid, with a row of dot indicators under the
 * pager. setBannerImageResources clears the page list and lets bindBannerData slice the items into
 * pages of rowBannerNum times columnBannerNum, one RecyclerView grid per page. It then rebuilds
 * the dots and attaches a new MenuPagerAdapter over the refilled list. The inner page listener
 * uses mImageViews, which setBannerImageResources fills, to move the highlighted dot as the
 * selected page changes.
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

import com.welvozo.app.base.fragment.mall.MallBannermenuRecAdapter;
import com.welvozo.app.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图+菜单图
 */

public class MenuBannerPageView extends LinearLayout  {
    private int rowBannerNum=1;//活动图标的行数
    private int columnBannerNum=2;//一行显示多少个
    private ViewPager mMenuPager = null;//页卡内容
    private Context mContext;
    /**
     * Page views built by bindBannerData; the same list object is passed to every MenuPagerAdapter
     * created in this class.
     */
    private List<View> mViewsList = new ArrayList<View>();//Tab页面列表
    private LinearLayout mGroup;// 圆点图片
    /**
     * Dot indicators indexed by page position, rebuilt on each setBannerImageResources call.
     */
    private ImageView[] mImageViews = null;// 图片组

    public MenuBannerPageView(Context context) {
        this(context, null);
    }

    public MenuBannerPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find the pager and the dot container.
        LayoutInflater.from(context).inflate(R.layout.view_bannermenu_viewpager, this);
        mMenuPager = (ViewPager) findViewById(R.id.pager_banner);
        mMenuPager.addOnPageChangeListener(new GuidePageChangeListener());
        mGroup = (LinearLayout)findViewById(R.id.viewGroup);

        MenuPagerAdapter menuAdapter = new MenuPagerAdapter(mViewsList);
        //给ViewPager添加一个Adapter
        mMenuPager.setAdapter(menuAdapter);
    }
    /**
     * Replaces all pages with the given items; the page list is cleared and refilled first because
     * the dot count and the new adapter both depend on its final size.
     */
    public void setBannerImageResources(List list){

        mViewsList.clear();
        //将得到的list分页，并放入mMenuPager
        bindBannerData(list);
        mMenuPager.getAdapter().notifyDataSetChanged();
        // Sized to the page count; with fewer than two pages no dots are created and the slots
        // stay null.
        mImageViews = new ImageView[mViewsList.size()];

        //只有一张图片时，去掉滑动点
        if(mViewsList.size()<2){
            mGroup.setVisibility(GONE);
        }else {
            // Dots from a previous call are removed first so the dot count matches the new page
            // count.
            mGroup.removeAllViews();
            mGroup.setVisibility(VISIBLE);
            // 圆点实例
            for (int i = 0; i < mViewsList.size(); i++) {
                ImageView imageView = new ImageView(mContext);//新建一个imageView
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Margins are in pixels: 6 on each side puts 12 px between neighbouring dots.
                params.setMargins(6, 0, 6, 0);//设置小圆点左右之间的间隔
                imageView.setLayoutParams(params);//设置每个小圆点距离左边的间距
                if (i == 0) {
                    // 默认选中第一张图片
                    imageView.setImageResource(R.drawable.bg_red_cir);
                } else {
                    //其他图片都设置未选中状态
                    imageView.setImageResource(R.drawable.bg_gray_cir);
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
    private void bindBannerData(List list) {
        //一页的数据量
        int dataSizeOfPage = rowBannerNum * columnBannerNum;
        // Fallback for a non-positive product; with the fields at 1 and 2 this branch is not
        // taken.
        if (dataSizeOfPage <= 0) {
            dataSizeOfPage = 2;
        }

        //根据list大小自行计算pager的数量
        int pagerSize = list.size() / dataSizeOfPage;
        // Ceiling division: 5 items at 2 per page give 5 / 2 = 2, plus 1 for the remainder, so 3
        // pages.
        if (list.size() % dataSizeOfPage > 0) {
            pagerSize += 1;
        }

        RecyclerView tab;

        // Each page layout is inflated through the context cast to Activity, so this view must be
        // created with an Activity context or the cast throws ClassCastException.
        for (int i = 0; i < pagerSize; i++) {
            //具体的某页Layout
            View menuViewOfPage = ((Activity) mContext).getLayoutInflater().inflate(R.layout.mall_bannermenu, null);
            //layout里的RecyclerView
            tab = (RecyclerView) menuViewOfPage.findViewById(R.id.menu_list);
            //layout里的RecyclerView设置Adapter和LayoutManager
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, columnBannerNum);
            tab.setNestedScrollingEnabled(false);

            //如果菜单数不满一页，也仍旧加入到显示列表
            tab.setLayoutManager(gridLayoutManager);
            List currentPageData = new ArrayList<>();
            // Takes indices from i * dataSizeOfPage up to but not including (i + 1) *
            // dataSizeOfPage; in the 5-item example page 2 gets index 4 only, so the last page can
            // be short.
            for (int k = i * dataSizeOfPage; k < list.size(); k++) {
                if (k < dataSizeOfPage + i * dataSizeOfPage) {
                    currentPageData.add(list.get(k));
                }
            }
            MallBannermenuRecAdapter mallmenuRecAdapter = new MallBannermenuRecAdapter(mContext);
            mallmenuRecAdapter.bind(currentPageData);
            tab.setAdapter(mallmenuRecAdapter);
            mViewsList.add(menuViewOfPage);
        }
        // Asks the pager to keep as many pages on each side as there are pages in total, so built
        // pages stay attached while swiping.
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
            // Every dot is reset to gray before the selected position is set red, so only the dot
            // for arg0 stays highlighted.
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i].setImageResource(R.drawable.bg_gray_cir);
            }
            //设置图片为选中状态
            mImageViews[arg0].setImageResource(R.drawable.bg_red_cir);
        }
    }
}

/*
 * Shows the hot-products section: one banner advert above a ViewPager whose pages each hold a
 * group of at most four list items, with a row of indicator dots beneath. bind clears the page
 * list and dots, then has getPagerProducts split the items with averageAssign and build one page
 * entry and one dot per group. It reuses a single adapter across rebinds. A page-change listener,
 * swapped out on each bind, keeps the dot for the selected page highlighted and stops the parent
 * from intercepting touches while the pager scrolls.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.welvozo.app.base.fragment.mall.adapter.bean.NewProductsGridBean;
import com.welvozo.app.base.fragment.mall.adapter.hot.NewProductsReclyPageAdapter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 类描述： 热购标签
 */
public class HotProductsViewHold extends BaseViewHolder<HotActiveVideoBean.HotsBean> {

    private ViewPager mViewPager;
    private ImageView mAdvs;
    private LinearLayout mDianGroup;
    private NewProductsReclyPageAdapter mAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Indicator dots in page order; the dot at index i belongs to page i and is the one
     * onPageSelected highlights.
     */
    ArrayList<ImageView> mNewProductsPagerDianViews = new ArrayList<ImageView>();

    /**
     * Page entries shown by the ViewPager; refilled in place on each bind.
     */
    private List<NewProductsGridBean> mNewProductsPagerList = new ArrayList<NewProductsGridBean>();


    public static HotProductsViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.hotproducts_view_item, parent, false);

        return new HotProductsViewHold(itemview);
    }

    public HotProductsViewHold(View itemView) {
        super(itemView);
        mAdvs = (ImageView) itemView.findViewById(R.id.advt);
        mViewPager = (ViewPager) itemView.findViewById(R.id.products_pager);
        mDianGroup = (LinearLayout) itemView.findViewById(R.id.pager_dian);
    }

    @Override
    public void bind(final Context mContext, final HotActiveVideoBean.HotsBean model) {
        if (model == null) {
            return;
        }

        // Clearing the dots here as well as in getPagerProducts means that a bind with no items
        // leaves no dots behind.
        mNewProductsPagerList.clear();
        mNewProductsPagerDianViews.clear();
        mDianGroup.removeAllViews();
        List<AdvertEntity> advert = model.getAdvert();

        // Only the first advert is shown; with no adverts the banner view is left unchanged.
        if (advert != null && advert.size() > 0) {
            adverJumpType(mContext, mAdvs, advert.get(0));
        }

        List<HotActiveVideoBean.HotsBean.ListBean> list = model.getList();
        if (list != null && list.size() > 0) {

            List<NewProductsGridBean> pagerList = getPagerProducts(mContext, list);
            if (pagerList != null && pagerList.size() > 0) {
                mNewProductsPagerList.addAll(pagerList);
            }
        }

        // The adapter is created once over mNewProductsPagerList; later binds refill that list and
        // only notify the adapter.
        if (mAdapter == null) {
            mAdapter = new NewProductsReclyPageAdapter(mContext, mNewProductsPagerList);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }


        //ViewPager滑动监听
        if (mPageChangeListener != null) {
            // Removing the previous bind's listener keeps exactly one registered, instead of
            // adding one more on every rebind.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                mViewPager.getParent().requestDisallowInterceptTouchEvent(true);//请求父控件不拦截事件
            }

            @Override
            public void onPageSelected(int position) {
                //更新轮播图下的点
                mNewProductsPagerDianViews.get(position).setBackgroundResource(R.mipmap.banner_check);
                for (int i = 0; i < mNewProductsPagerDianViews.size(); i++) {
                    if (position != i) {
                        //恢复其他点状态
                        mNewProductsPagerDianViews.get(i).setBackgroundResource(R.drawable.button_bg_red);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one page entry per group of items: each entry gets its sublist and a freshly inflated
     * new_product_recly_item view, and a matching dot is added to both mNewProductsPagerDianViews
     * and mDianGroup, so dots and pages stay in step by index.
     */
    private List<NewProductsGridBean> getPagerProducts(Context mContext, List<HotActiveVideoBean.HotsBean.ListBean> list) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        mNewProductsPagerDianViews.clear();
        mDianGroup.removeAllViews();

        List<NewProductsGridBean> pagerList = new ArrayList<NewProductsGridBean>();

        // averageAssign returns null for an empty list, so the call is guarded; empty input gives
        // an empty page list and no dots.
        if (list != null && list.size() > 0) {
            List<List<HotActiveVideoBean.HotsBean.ListBean>> lists = averageAssign(list, 4);

            for (int i = 0; i < lists.size(); i++) {
                NewProductsGridBean mIndexBannerBean = new NewProductsGridBean();
                mIndexBannerBean.setMban(lists.get(i));
                View gridview = mInflater.inflate(R.layout.new_product_recly_item, null);
                mIndexBannerBean.setPageView(gridview);
                pagerList.add(mIndexBannerBean);
                ImageView dian = getPagerDianImg(mContext, i);
                mNewProductsPagerDianViews.add(dian);
                mDianGroup.addView(dian);

            }
        }

        return pagerList;
    }


    /*****
     * 首页底部的轮播图点
     *
     * @param pos
     * @return
     */
    public ImageView getPagerDianImg(Context mContext, int pos) {

        LinearLayout.LayoutParams layoutParams;
        ImageView img = new ImageView(mContext);
        // A 6 dp square dot; the side margins of 10 are in pixels, since setMargins takes pixel
        // values.
        layoutParams = new LinearLayout.LayoutParams(AllUtils.dip2px(mContext, 6), AllUtils.dip2px(mContext, 6));
        layoutParams.setMargins(10, 0, 10, 0);
        img.setLayoutParams(layoutParams);
        if (pos == 0) {
            //默认第一个点被选中
            img.setBackgroundResource(R.mipmap.banner_check);
        } else {
            img.setBackgroundResource(R.drawable.button_bg_red);
        }
        return img;
    }

    /**
     * Splits source into ceil(size / n) consecutive sublists, and returns null for a null or empty
     * source. Each page except the last gets Divisible items, where Divisible is size / pages,
     * plus one when size is not a multiple of n; the last page takes the rest. Example with n 4:
     * 10 items give 3 pages and Divisible 3 + 1 = 4, so 4, 4 and 2; 5 items give 2 pages and
     * Divisible 2 + 1 = 3, so 3 and 2. The sublists are views over source.
     */
    public <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<List<T>>();
        if (source == null || source.size() == 0) {
            return null;
        }
        // number of pages
        int as = 1;
        // Up to n items fit on one page; beyond that, the page count is size / n rounded up.
        if (source.size() > n) {
            if (source.size() % n == 0) {
                as = source.size() / n;
            } else {
                as = 1 + source.size() / n;
            }
        }

        int remaider = source.size() % n;  //(先计算出余数)

        int Divisible = source.size() / as;

        if (remaider > 0) {

            Divisible = Divisible + 1;

        }

        for (int i = 0; i < as; i++) {
            List<T> value = null;
            // With a remainder, Divisible times the page count exceeds size, so the last page ends
            // at size instead.
            if (i == as - 1 && remaider > 0) {
                value = source.subList(i * Divisible, source.size());
            } else {
                value = source.subList(i * Divisible, Divisible * (i + 1));
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Loads the advert image into the banner and routes taps to AdClickUtil.adclick with the same
     * advert; a null advert leaves the view unchanged.
     */
    private void adverJumpType(Context context, ImageView mAdvs, AdvertEntity mEntity) {
        if (mEntity == null) {
            return;
        }

        GlideUtil.showImg(context, mEntity.getImage(), mAdvs);

        mAdvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(context, mEntity);
            }
        });
    }
}

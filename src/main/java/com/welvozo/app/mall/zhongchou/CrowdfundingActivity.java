/*
 * Shows a crowdfunding page as a vertical list of three sections, one per view type in VIEW_INDEX.
 * Each section is backed by a ViewDataItem whose data is filled in when the view model delivers
 * the banner, advert and category results. initView builds the items, adapter and layout manager
 * and registers the observers; initData starts the first requests, and a pull-down refresh repeats
 * them. Every scroll calls xuanting, which pins the item at position defXuanting to the top and
 * stops the list scrolling once it gets there, while RxNotice events in succeed switch scrolling
 * back on or off.
 */
package com.welvozo.app.mall.zhongchou;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.base.fragment.mall.adapter.HomeRecycleViewAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.ViewDataItem;
import com.welvozo.app.base.fragment.mall.adapter.manager.CustomLinearLayoutManager;
import com.welvozo.app.base.fragment.mall.adapter.manager.ViewItemDivider;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.CrowdfundingTabCategoryViewHold;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrowdfundingActivity extends BaseActivity<CrowdfundingViewModel> {
    TitleBarView titleBar;
    PullableRecyclerView mRvContent;
    private HomeRecycleViewAdapter mAdapter;
    PullToRefreshLayout refreshView;

    private Unbinder unbinder;
    /**
     * Adapter position of the section that sticks to the top; items are created in VIEW_INDEX
     * order, so position 2 is the section of view type 24.
     */
    private int defXuanting = 2;
    private List<ViewDataItem> mViewItems = new ArrayList<>();
    /**
     * Filled from VIEW_INDEX in initView; its order maps a view type to its position in
     * mViewItems, which notifyDataSetChanged relies on through indexOf.
     */
    private List<Integer> VIEW_INDEX_LIST;
    private Integer[] VIEW_INDEX = {13, 22, 24};

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_crowdfunding;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this);
        // mAdapter is assigned further down; the listener only runs after a layout pass, by which
        // time it is set.
        mRvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is recorded once, after the first
                // layout. The target is a static field, so every holder of that class shares the
                // value; the items are bound again, so sections that came before it get the height.
                mRvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mRvContent.getHeight();
                CrowdfundingTabCategoryViewHold.height = height;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Clearing first keeps exactly one item per view type if initView builds the list again.
        mViewItems.clear();
        VIEW_INDEX_LIST = Arrays.asList(VIEW_INDEX);
        if (VIEW_INDEX_LIST != null && VIEW_INDEX_LIST.size() > 0) {
            for (int i = 0; i < VIEW_INDEX_LIST.size(); i++) {
                int viewType = VIEW_INDEX_LIST.get(i);
                // One item per view type, in array order, so types 13, 22 and 24 sit at positions
                // 0, 1 and 2.
                mViewItems.add(new ViewDataItem(viewType, 0));
            }
        }
        mAdapter = new HomeRecycleViewAdapter(this, mViewItems);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(CrowdfundingActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setInitialPrefetchItemCount(2);
        //将解决滑动冲突的 recycleview 添加 layoutManager
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setNestedScrollingEnabled(true);
        mRvContent.setAdapter(mAdapter);
        mRvContent.addItemDecoration(new ViewItemDivider(mViewItems));
        // A refresh reloads both the banner data and the categories, and each observer below
        // finishes the refresh when its result arrives.
        refreshView.onlyPullDown();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getViewModel().getBanner();
                getViewModel().getZhongCategory();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        //关键代码 给滚动控件加一个滚动事件
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                xuanting();
            }
        });
        getViewModel().observe(getViewModel().getBanner, new Observer<BaseAdverEntity>() {
            @Override
            public void onChanged(BaseAdverEntity bean) {
                // The refresh is finished with 0 before the null check, so a null result still
                // closes the pull.
                refreshView.refreshFinish(0);
                if (bean != null) {//设置广告和轮播广告
                    showBanner(bean.getMobile_crowd_funding());
                    showAd(bean.getMobile_collect_center());
                }
            }
        });
        getViewModel().observe(getViewModel().load, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bean) {
                // Only a false value finishes the refresh, with 1; a true value leaves it as it
                // is.
                if (!bean) {//是否加载更多了
                    refreshView.refreshFinish(1);
                }
            }
        });
        getViewModel().observe(getViewModel().getZhongCategory, new Observer<ZhongCategroysBean>() {
            @Override
            public void onChanged(ZhongCategroysBean bean) {
                refreshView.refreshFinish(0);
                showZhongCategory(bean);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());
        getViewModel().getBanner();
        getViewModel().getZhongCategory();
    }

    /**
     * Stores datas on the section whose view type is productType and redraws the whole list.
     * Example: productType 22 gives index 1, which is below the size 3, so mViewItems.get(1).data
     * becomes the adverts; a type not in VIEW_INDEX gives -1 and is ignored.
     */
    private void notifyDataSetChanged(int productType, Object datas) {
        int index = VIEW_INDEX_LIST.indexOf(productType);
        if (index != -1 && index < mViewItems.size()) {//设置有的控件值
            if (mViewItems.get(index) == null) {
                return;
            }
            mViewItems.get(index).data = datas;
            if (mAdapter != null) {
                Log.d("devlog", "---------eeee---" + productType);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showBanner(List<AdvertEntity> banners) {
        notifyDataSetChanged(13, banners);
    }

    private void showAd(List<AdvertEntity> banners) {
        notifyDataSetChanged(22, banners);
    }

    private void showZhongCategory(ZhongCategroysBean result) {
        // Prepends a category to the bean's own list before storing it, so the category section
        // gets it as its first entry; result and its category list must be non-null, since nothing
        // here checks.
        result.getColl_category().add(0, new ZhongCategroysBean.CollCategoryBean("", "全部"));
        notifyDataSetChanged(24, result);
    }

    //滚动事件的处理
    private void xuanting() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContent.getLayoutManager();
        // The cast requires the item view at defXuanting to be a LinearLayout; findViewByPosition
        // returns null while that position is not laid out, and then nothing changes.
        LinearLayout viewHolder = (LinearLayout) layoutManager.findViewByPosition(defXuanting);
        if (viewHolder == null) {
            return;
        }
        int xuantingHeight = viewHolder.getTop();     //离顶部的距离
        // A top of 0 or less means the section has reached or passed the top edge. Example: a top
        // of -30 gives scrollBy(0, -30), which moves the content back 30 pixels so the section's
        // top lands at 0; then the layout manager's scrolling is switched off and the refresh
        // layout gets releaseNotPull.
        if (xuantingHeight <= 0) {
            if (xuantingHeight < 0) {
                //recycleview整体滚动的距离
                mRvContent.scrollBy(0, xuantingHeight);
            }
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
            refreshView.releaseNotPull();
        } else {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
            mRvContent.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void succeed(Object event) {
        if (event instanceof RxNotice) {
            RxNotice notice = (RxNotice) event;
            // Type 17 restores the scrolling state that initView sets up; type 18 applies the same
            // locked state that xuanting uses when the section is pinned.
            if (notice.mType == 17) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
                mRvContent.setNestedScrollingEnabled(true);
                refreshView.onlyPullDown();
            } else if (notice.mType == 18) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
                refreshView.releaseNotPull();
            }
        }
    }


}

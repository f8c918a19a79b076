/*
 * Shows one topic page as a vertical list of two sections, a banner and a tab category, and keeps
 * the second section pinned once it reaches the top. Request parameters arrive as JSON in the
 * params extra. initView builds one ViewDataItem per view type and sets up the adapter, pull-down
 * refresh and observers; initData then makes the first request. A successful response is split
 * into the category section, the banner images and the title, and each section is filled by
 * setting data on its ViewDataItem and rebinding. Scroll events and RxNotice events turn outer
 * scrolling and pull-down on or off.
 */
package com.welvozo.app.mall.zhuanti;

import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.adapter.HomeRecycleViewAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.ViewDataItem;
import com.welvozo.app.base.fragment.mall.adapter.manager.CustomLinearLayoutManager;
import com.welvozo.app.base.fragment.mall.adapter.manager.ViewItemDivider;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.ThematicTabCategoryViewHold;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.bean.ThematicCategoryBean;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.ui.view.TopSmoothScroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 专题
 */
public class ThematicActivity extends BaseActivity<ThematicViewModel> {

    PullableRecyclerView mRvContent;
    PullToRefreshLayout refreshView;

    CustomLinearLayoutManager linearLayoutManager;
    LinearLayout top;
    ImageView gotop;

    /**
     * Adapter position of the section that pins; position 1 is the tab category because items are
     * added in VIEW_INDEX order.
     */
    private int defXuanting = 1;
    private Unbinder unbinder;
    private HomeRecycleViewAdapter mAdapter;
    /**
     * One entry per section; each entry's data is replaced when a response arrives.
     */
    private List<ViewDataItem> mViewItems = new ArrayList<>();

    // view types: 13 = banner, 25 = tab category
    private Integer[] VIEW_INDEX = {13, 25};
    /**
     * Lets a view type be turned into its position with indexOf.
     */
    private List<Integer> VIEW_INDEX_LIST;
    TextView textView;
    /**
     * Stays an empty map when no params extra is given or parsing fails, so requests then carry no
     * parameters.
     */
    Map<String, String> paramsMap = new TreeMap<>();
    private String title;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        String params = getIntent().getStringExtra("params");
        title = getIntent().getStringExtra("title");
        // For example, params {"id":"5"} becomes a map with the key id.
        if (params != null && !TextUtils.isEmpty(params)) {
            try {
                paramsMap = new Gson().fromJson(params,  new TypeToken<Map<String, Object>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return R.layout.activity_thematic;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this);
        // On every API level except 22, the status bar is made translucent and the header is
        // pushed down by its height.
        if (Build.VERSION.SDK_INT != 22) {
            Eyes.setTranslucent(this);
            top.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        }
        mRvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recorded once, after the first layout; the items are bound again, so sections
                // bound before it get the height.
                mRvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // height is static, so every tab-category holder reads the same value.
                ThematicTabCategoryViewHold.height = mRvContent.getHeight();
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewItems.clear();
        VIEW_INDEX_LIST = Arrays.asList(VIEW_INDEX);
        // Puts the banner at position 0 and the tab category at position 1.
        if (VIEW_INDEX_LIST != null && VIEW_INDEX_LIST.size() > 0) {
            for (int i = 0; i < VIEW_INDEX_LIST.size(); i++) {
                int index = VIEW_INDEX_LIST.get(i);
                mViewItems.add(new ViewDataItem(index, 0));
            }
        }
        mAdapter = new HomeRecycleViewAdapter(this, mViewItems);
        linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two matches the number of sections.
        linearLayoutManager.setInitialPrefetchItemCount(2);
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setNestedScrollingEnabled(true);
        mRvContent.setAdapter(mAdapter);
        mRvContent.addItemDecoration(new ViewItemDivider(mViewItems));
        // Only pull-down refresh is enabled, so onLoadMore stays empty.
        refreshView.onlyPullDown();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh repeats the request with the same parameters; the observers below end
                // it.
                getViewModel().getThematicCategory(paramsMap);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll re-checks whether the pinned section has reached the top.
                xuanting();
            }
        });

        getViewModel().observe(getViewModel().load, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The view model sets load only to false, and only on a failed request.
                if (!aBoolean) {
                    // 1 = refresh failed
                    refreshView.refreshFinish(1);
                }
            }
        });
        getViewModel().observe(getViewModel().getThematicCategory, new Observer<ThematicCategoryBean>() {
            @Override
            public void onChanged(ThematicCategoryBean response) {
                // Each show call rebinds the whole list, so this success path rebinds twice. Three
                // image entries, for example, give three AdvertEntity items for the banner.
                showCategory(response);
                List<AdvertEntity> banner = new ArrayList<>();
                for(int i = 0 ;i < response.getShophome_images().size();i++){
                    banner.add(new AdvertEntity(response.getShophome_images().get(i)));
                }
                showBanner(banner);
                textView.setText(response.getName());
                // 0 = refresh succeeded
                refreshView.refreshFinish(0);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());
        getViewModel().getThematicCategory(paramsMap);
    }

    /**
     * Finds a section's position by view type: 13 gives 0 and 25 gives 1. An unknown type gives -1
     * and is ignored, as is a null entry.
     */
    private void notifyDataSetChanged(int index, Object data) {
        int indexViewData = VIEW_INDEX_LIST.indexOf(index);
        if (indexViewData != -1 && indexViewData < mViewItems.size()) {
            if (mViewItems.get(indexViewData) == null) {
                return;
            } else {
                mViewItems.get(indexViewData).data = data;
            }
            if (mAdapter != null) {
                Log.d("ThematicLog", "---------eeee---" + index);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showBanner(List<AdvertEntity> banner) {
        notifyDataSetChanged(13, banner);
    }

    private void showCategory(ThematicCategoryBean category) {
        notifyDataSetChanged(25, category);
    }

    //监听停顿
    private void xuanting() {
        if (mRvContent == null) {
            return;
        }
        // The view at position 1 must be a LinearLayout; it is null while that item is not laid
        // out, and then nothing changes.
        LinearLayout topView = (LinearLayout) ((LinearLayoutManager) mRvContent.getLayoutManager()).findViewByPosition(defXuanting);
        if (topView == null) {
            return;
        }
        int top = topView.getTop();
        // At or above the top, the section is pinned: an overshoot such as top -30 is undone by
        // scrollBy(0, -30), outer scrolling stops and pulling is released. Below the top, outer
        // and nested scrolling are turned back on.
        if (top <= 0) {
            if (top < 0) {
                mRvContent.scrollBy(0, top);
            }
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
            refreshView.releaseNotPull();
        } else {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
            mRvContent.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void succeed(Object obj) {
        if (obj instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) obj;
            // Type 17 restores scrolling and pull-down, type 18 pins as xuanting does, and type 19
            // smooth-scrolls to position 1.
            if (rxNotice.mType == 17) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
                mRvContent.setNestedScrollingEnabled(true);
                refreshView.onlyPullDown();

            } else if (rxNotice.mType == 18) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
                refreshView.releaseNotPull();
            } else if (rxNotice.mType == 19) {
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
                topSmoothScroller.setTargetPosition(1);
                linearLayoutManager.startSmoothScroll(topSmoothScroller);
            }
        }
    }

    /**
     * Wired by ThematicActivity_ViewBinding for both img_back and gotop; gotop jumps to the first
     * item without animation.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.gotop) {
            mRvContent.scrollToPosition(0);
        }
    }
}

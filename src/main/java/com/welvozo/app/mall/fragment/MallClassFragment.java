/*
 * Shows a two-column grid of products for the category id passed in its arguments, with an
 * optional full-width header image above the products. onCreate reads the id and image, initView
 * wires the grid, header and listeners, and initData registers the observer and asks the view
 * model for page 1. Each reply reaches the observer, which fills mDatas and advances page. Pull-up
 * calls loadMore for the next page. The scroll and down listeners track whether the grid is at its
 * top and post RxNotice 15 or 16 on RxBus.
 */
package com.welvozo.app.mall.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.fragment.mall.viewmodel.MallHomeViewModel;
import com.welvozo.app.base.model.EventData;
import com.welvozo.app.mvvm.base.BaseFragment;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MallClassFragment extends BaseFragment<MallHomeViewModel> {

    /**
     * Filled in by the generated binding when initView calls ButterKnife.bind, and set back to
     * null by unbind in onDestroyView.
     */
    PullableRecyclerView productsList;
    View likeGoodsBody;
    LinearLayout nodata;
    View loading;
    PullToRefreshLayout refreshView;

    Unbinder unbinder;

    /**
     * The same list object is passed to mAdapter.bind; the observer changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<ProductEntity> mDatas = new ArrayList<>();
    private MallYouLikeGoodsAdapter mAdapter;
    /**
     * The page number the next request asks for. It starts at 1 and the observer raises it only
     * after a non-empty page, so an empty reply makes loadMore ask for the same page again.
     */
    private int page = 1;

    /**
     * True when item 0 is visible with its top at 0. The scroll listener sets it and the down
     * listener reads it.
     */
    private boolean gotop;

    public static final String ARG_TYPE = "type";
    public static final String ARG_ADV_IMG = "image";

    private String id_2 = "";

    private String pic = "";//推荐图片


    /**
     * Stores the category id and header image in the arguments for onCreate to read back; a null
     * or empty image means no header row is added.
     */
    public static MallClassFragment newInstance(String type,String image) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, type);
        bundle.putString(ARG_ADV_IMG,image);
        MallClassFragment fragment = new MallClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless arguments were set, as newInstance does, and this line would
        // then throw.
        id_2 = getArguments().getString(ARG_TYPE);
        pic = getArguments().getString(ARG_ADV_IMG);
        viewModel = getViewModel();
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.mall_youlike_product_fragment;
    }

    @Override
    public void initView(View mRootView) {
        unbinder = ButterKnife.bind(this, mRootView);
        // Only the pull-up load-more gesture is used; the onRefresh callback below is empty.
        refreshView.onlyPullUp();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productsList.setLayoutManager(gridLayoutManager);
        productsList.setNestedScrollingEnabled(true);
        mAdapter = new MallYouLikeGoodsAdapter(getActivity());
        mAdapter.bind(mDatas);
        productsList.setAdapter(mAdapter);

        View headView = LayoutInflater.from(mContext).inflate(R.layout.home_head, productsList, false);

        ImageView category_img = headView.findViewById(R.id.category_img);

        // The header and the full-width span are set up together only when an image exists, so
        // without one, position 0 is an ordinary one-column product cell.
        if (!TextUtils.isEmpty(pic)) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                        public int getSpanSize(int position) {
                            // With span count 2, position 0 (the header) fills the whole row and
                            // each product takes half of one: positions 1 and 2 share the next
                            // row, and 3 and 4 the one after.
                            return (position == 0) ? gridLayoutManager.getSpanCount() : 1;
                        }
                    });

            GlideUtil.showRoundedImg(getActivity(),pic,category_img, AllUtils.dip2px(mContext, 5));
            productsList.addHanderView(headView);
        }


        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMore();

            }
        });

        refreshView.setOnDownListener(new PullToRefreshLayout.OnDownListener() {
            @Override
            public void onDowm(int isVisibleForLast) {
                // isVisibleForLast values below 1 are ignored; otherwise notice 15 is posted when
                // the grid is at the top or has no products.
                if (isVisibleForLast < 1) return;
                if (gotop || mDatas.size() < 1) {
                    RxBus.getInstance().post(new RxNotice(15));
                }
            }
        });

        productsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty list has no item 0 to measure, so notice 15 is posted and the position
                // check is skipped.
                if (mDatas == null || mDatas.size() < 1) {
                    RxBus.getInstance().post(new RxNotice(15));
                    return;
                }
                // Counts as the top only when item 0 is the first visible item and its top edge is
                // exactly at 0. Any other offset clears gotop and posts notice 16 on every scroll
                // callback.
                if (gridLayoutManager.findFirstVisibleItemPosition() == 0 && gridLayoutManager.findViewByPosition(0).getTop() == 0) {
                    gotop = true;
                } else {
                    gotop = false;
                    RxBus.getInstance().post(new RxNotice(16));
                }
            }
        });

    }

    @Override
    public void initData() {
        // Resetting page to 1 makes the first reply replace mDatas instead of appending to it.
        page = 1;
        viewModel.getData().observe(this, observer);
        viewModel.getMoreProductsList(1, id_2);
    }


    /**
     * For status 1, it finishes the refresh or load-more indicator with 0, clears the list on page
     * 1 and appends the products. For any other status, it finishes the indicator with 1 and
     * leaves the list as it is.
     */
    Observer<EventData> observer = new Observer<EventData>() {
        @Override
        public void onChanged(EventData eventData) {
            loading.setVisibility(View.GONE);
            if (eventData.status == 1) {
                if (page == 1) {
                    mDatas.clear();
                    refreshView.refreshFinish(0);
                } else {
                    refreshView.loadmoreFinish(0);
                }
                // The clear and the indicator finish above run before this tag check, so a
                // status-1 event with another tag stops the indicator without adding items.
                if (!eventData.tag.equals("mallviewpageproduct")) return;
                List<ProductEntity> data = (List<ProductEntity>) eventData.data;
                // For example, if page 1 returns 10 items, page becomes 2 and loadMore asks for
                // page 2.
                if (data.size() > 0) {
                    page++;
                }
                mDatas.addAll(data);
                // With no products after the append, the nodata view is shown and refreshView
                // stays visible.
                if (mDatas == null || mDatas.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.VISIBLE);
                    return;
                }
                nodata.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    refreshView.refreshFinish(1);
                } else {
                    refreshView.loadmoreFinish(1);
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Removing the observer stops later view-model updates from reaching the view fields that
        // unbind has just cleared.
        viewModel.getData().removeObserver(observer);
        observer = null;
    }

    public void loadMore() {
        getViewModel().getMoreProductsList(page, id_2);

    }


}

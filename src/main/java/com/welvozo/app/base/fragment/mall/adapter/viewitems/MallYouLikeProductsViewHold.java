/*
 * Shows a two-column grid of product entries inside a pull-to-refresh layout, or a no-data view
 * when the bound list is empty. bind copies the items into mDatas, which the
 * MallYouLikeGoodsAdapter created on the first non-empty bind keeps reading, so later binds only
 * need a notify. Scrolling, pulling down and loading more are reported outward as RxNotice events
 * posted on the RxBus rather than handled here. The scroll listener keeps the gotop flag that the
 * pull-down listener reads, and a click on the zizhizhengshu view shows a BigImageDialog that bind
 * creates.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.BigImageDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MallYouLikeProductsViewHold extends BaseViewHolder<List<ProductEntity>> {
    private static final String TAG = "MallYouLikeProducts";
    private   RecyclerView productsList;
    private   PullToRefreshLayout refreshView;
    private  View nodata;
    private  BigImageDialog bigImageDialog;

    public static MallYouLikeProductsViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.mall_youlike_product, parent, false);
        return new MallYouLikeProductsViewHold(view,context);
    }
    public MallYouLikeProductsViewHold(View itemView, Context context) {
        super(itemView);
        productsList = (RecyclerView) itemView.findViewById(R.id.youlike_product_list);
        productsList.setNestedScrollingEnabled(false);
        refreshView = (PullToRefreshLayout) itemView.findViewById(R.id.refresh_view);
        // Only pulling up is enabled, and that drives onLoadMore below.
        refreshView.onlyPullUp();
        nodata = itemView.findViewById(R.id.nodata);
        // bigImageDialog is created lazily in bind, so this handler expects bind to have run
        // before the click.
        itemView.findViewById(R.id.zizhizhengshu).setOnClickListener(v -> {
            bigImageDialog.show();
        });

        GridLayoutManager linearLayoutManager = new GridLayoutManager(context,2);

        productsList.setLayoutManager(linearLayoutManager);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load more posts RxNotice(20) and immediately ends the load-more state with 0,
                // without waiting for any result here.
                RxBus.getInstance().post(new RxNotice(20));
                refreshView.loadmoreFinish(0);

            }
        });
        refreshView.setOnDownListener(new PullToRefreshLayout.OnDownListener(){

            @Override
            public void onDowm(final int time) {
                // Pull-downs with a time below 1 are ignored.
                if(time<1){
                    return;
                }
                // A notice with code 15 goes out only when the grid was last seen at its top or
                // holds no items.
                if(gotop||mDatas.size()<1){
                    RxBus.getInstance().post(new RxNotice(15));
                }
            }

        });
        productsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no items, every scroll posts code 15 and leaves gotop unchanged.
                if(mDatas==null||mDatas.size()<1){
                    RxBus.getInstance().post(new RxNotice(15));
                    return;
                }
                // The grid counts as at the top only when item 0 is the first visible one and its
                // top edge sits exactly at 0; any other scroll clears gotop and posts code 16.
                if(linearLayoutManager.findFirstVisibleItemPosition()==0&&linearLayoutManager.findViewByPosition(0).getTop()==0){
                    gotop=true;

                }else{
                    gotop=false;

                    RxBus.getInstance().post(new RxNotice(16));

                }
            }
        });
    }

    @Override
    public void bind(Context context, List<ProductEntity> data) {
        if(bigImageDialog==null){
            bigImageDialog = new BigImageDialog(context);
        }
        Log.d(TAG, "bind()"+data);
        // A null or empty list hides the refresh layout but leaves mDatas and the adapter as they
        // were.
        if(data==null||data.size()==0) {
            nodata.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }else{
            nodata.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // The list is replaced in place rather than reassigned, because the adapter was bound
            // to this same mDatas instance.
            mDatas.clear();
            mDatas.addAll(data);
            if (mAdapter == null) {
                mAdapter = new MallYouLikeGoodsAdapter(context);
                mAdapter.bind(mDatas);
                productsList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

    }
    private List<ProductEntity> mDatas = new ArrayList<>();
    private MallYouLikeGoodsAdapter mAdapter;
    /**
     * True while the grid is scrolled to its very top; the scroll listener writes it and the
     * pull-down listener reads it.
     */
    private boolean gotop;

}

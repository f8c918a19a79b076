/*
 * Binds a horizontal strip of video items. The holder owns one list, mDatas, which it passes to
 * the strip adapter when that adapter is first created. Each later bind refills the same list in
 * place and notifies the adapter instead of building a new one. The "more" link shows a fixed
 * toast string.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.welvozo.app.base.fragment.mall.adapter.videos.VideosRecyleViewAdapter;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class VideosViewHold extends BaseViewHolder<HotActiveVideoBean.VideosBean> {

    private TextView mMore;
    private RecyclerView mVideosRecycle;

    private VideosRecyleViewAdapter mAdapter;
    /**
     * Created once per holder and never reassigned, so it stays the list the adapter was
     * constructed with.
     */
    private List<HotActiveVideoBean.VideosBean.ListBeanXX> mDatas = new ArrayList<>();

    public VideosViewHold(View itemView) {
        super(itemView);
        mVideosRecycle = itemView.findViewById(R.id.videos_rv);
        mMore = itemView.findViewById(R.id.more_videos);
    }

    public static VideosViewHold createInstance(Context context, ViewGroup parent, int rid) {
        View v = LayoutInflater.from(context).inflate(R.layout.videos_view_item, parent, false);
        VideosViewHold tv = new VideosViewHold(v);
        return tv;
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.VideosBean videosBean) {
        if (videosBean == null) return;
        List<HotActiveVideoBean.VideosBean.ListBeanXX> list = videosBean.getList();

        // Clearing first stops videos from earlier binds from piling up; for example, a bind with
        // 3 videos followed by one with 2 leaves 2.
        mDatas.clear();
        mDatas.addAll(list);

        // Only the first bind creates the adapter and the horizontal layout manager. Later binds
        // reuse them and only ask for a full redraw.
        if (mAdapter == null) {
            mAdapter = new VideosRecyleViewAdapter(context, mDatas);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mVideosRecycle.setLayoutManager(manager);

            mVideosRecycle.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The listener is set again on each bind, so the toast uses the context from the latest
        // bind.
        mMore.setOnClickListener(v -> {
            ToastUtil.showToast(context.getString(R.string.shop_string_35));
        });

    }
}

/*
 * Fills a ViewFlipper with notice titles, two per page, and sends any tap on the flipper to
 * GongGaoListActivity. bind rebuilds all pages from the list each time and stores the context that
 * the click handler from the constructor uses. Flipping runs only when the titles fill more than
 * one page.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.mall.GongGaoListActivity;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeViewHold extends BaseViewHolder<List<NoticeBean.DataBean>> {
    private ViewFlipper mViewFlipper;
    private List<NoticeBean.DataBean> mNotifyList = new ArrayList<>();


    public NoticeViewHold(View itemView) {
        super(itemView);

        mViewFlipper = (ViewFlipper) itemView.findViewById(R.id.marquee_view);

        // mContext is set in bind, so this handler needs at least one non-empty bind to have
        // happened first.
        mViewFlipper.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, GongGaoListActivity.class);
            mContext.startActivity(intent);
        });

    }

    public static NoticeViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_view_item, parent, false);
        return new NoticeViewHold(view);
    }

    @Override
    public void bind(Context mContext, List<NoticeBean.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.mContext = mContext;
        mNotifyList.clear();
        mNotifyList.addAll(data);
        LogUtil.d("xucc", "" + mNotifyList.size());
        mViewFlipper.removeAllViews();
        // The loop index also advances inside the body, so each pass uses two titles: with 5
        // titles the pages hold (0,1), (2,3) and (4).
        for (int i = 0; i < mNotifyList.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_notify, null);
            TextView text = (TextView) view.findViewById(R.id.notify);
            String title = mNotifyList.get(i).getTitle();
            text.setText(title);

            TextView text2 = (TextView) view.findViewById(R.id.notify2);
            // The pre-increment moves to the page's second title; when that runs past the end, the
            // second line is hidden.
            if (++i < mNotifyList.size()) {
                text2.setVisibility(View.VISIBLE);
                String title2 = mNotifyList.get(i).getTitle();
                text2.setText(title2);

            } else {
                text2.setVisibility(View.GONE);
            }

            mViewFlipper.addView(view);

        }

        // More than 2 titles means at least two pages, for example 3 titles give pages (0,1) and
        // (2); 1 or 2 titles fit on one page, so flipping is stopped.
        if (mNotifyList.size() > 2) {
            mViewFlipper.setAutoStart(true);
            mViewFlipper.startFlipping();
        } else {
            mViewFlipper.setAutoStart(false);
            mViewFlipper.stopFlipping();
        }
    }


}

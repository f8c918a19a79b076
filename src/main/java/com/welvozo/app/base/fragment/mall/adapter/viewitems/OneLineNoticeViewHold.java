/*
 * Fills a ViewFlipper with one notice title per page and opens GongGaoListActivity when the
 * flipper is tapped. bind stores the context for the click handler set up in the constructor, then
 * rebuilds every page from the list. Flipping starts only when there is more than one title.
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

public class OneLineNoticeViewHold extends BaseViewHolder<List<NoticeBean.DataBean>> {
    private ViewFlipper mViewFlipper;
    private List<NoticeBean.DataBean> mNotifyList = new ArrayList<>();


    public OneLineNoticeViewHold(View itemView) {
        super(itemView);

        mViewFlipper = (ViewFlipper) itemView.findViewById(R.id.marquee_view);

        mViewFlipper.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, GongGaoListActivity.class);
            mContext.startActivity(intent);
        });

    }

    public static OneLineNoticeViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_line_notice_view_item, parent, false);
        return new OneLineNoticeViewHold(view);
    }

    @Override
    public void bind(Context mContext, List<NoticeBean.DataBean> data) {
        // The context is stored before the empty check, so even a bind with no notices makes the
        // click handler usable.
        this.mContext = mContext;
        // On a null or empty list, the previous pages and flipping state are kept.
        if (data == null || data.size() == 0) {
            return;
        }
        mNotifyList.clear();
        mNotifyList.addAll(data);
        LogUtil.d("xucc", "" + mNotifyList.size());
        // Old pages are removed first, so rebinding does not append duplicates.
        mViewFlipper.removeAllViews();
        for (int i = 0; i < mNotifyList.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_one_notify, null);
            TextView text = (TextView) view.findViewById(R.id.notify);
            String title = mNotifyList.get(i).getTitle();
            text.setText(title);

            mViewFlipper.addView(view);
        }

        // Example: 2 titles give two pages and start flipping, while a single title gives one page
        // and flipping is stopped.
        if (mNotifyList.size() > 1) {
            mViewFlipper.setAutoStart(true);
            mViewFlipper.startFlipping();
        } else {
            mViewFlipper.setAutoStart(false);
            mViewFlipper.stopFlipping();
        }
    }


}

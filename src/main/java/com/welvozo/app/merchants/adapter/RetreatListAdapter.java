/*
 * Binds each RetreatListBean.Data to a retreatlist_item row. It fills the refund number, status,
 * product image and name, buyer, amount and time. It holds the RetreatList activity itself, both
 * as the context for inflating and strings and as the target of row taps, which call goEdit with
 * the row's position.
 */
package com.welvozo.app.merchants.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.RetreatList;
import com.welvozo.app.merchants.beans.RetreatListBean;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * The refunds of a list; tapping a row opens it to be handled (RetreatList.goEdit).
 */
public class RetreatListAdapter extends BaseAdapter {
    /**
     * Typed as RetreatList rather than a plain Context, because the row click needs its goEdit
     * method.
     */
    private final RetreatList activity;
    /**
     * The activity's list is kept by reference, so the caller changes it and then notifies the
     * adapter.
     */
    private final List<RetreatListBean.Data> list;

    public RetreatListAdapter(RetreatList activity, List<RetreatListBean.Data> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. Every field below is set on every bind, so no value from an
        // earlier row stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.retreatlist_item, parent, false);
        }
        RetreatListBean.Data item = list.get(position);
        ((TextView) convertView.findViewById(R.id.dingdanhaoTextView)).setText(activity.getString(R.string.retreat_no) + item.getRefund_no());
        ((TextView) convertView.findViewById(R.id.zhuangtaiTextView)).setText(item.getRefund_status_cn());
        GlideUtil.showImg(activity, item.getImage(), (ImageView) convertView.findViewById(R.id.imgImageView));
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(item.getProduct_name());
        ((TextView) convertView.findViewById(R.id.maijiaTextView)).setText(item.getBuyer_name());
        ((TextView) convertView.findViewById(R.id.moneyTextView)).setText("¥" + item.getRefund_amount());
        ((TextView) convertView.findViewById(R.id.timeTextView)).setText(AllUtils.times(item.getW_time()));
        // A new listener is set on each bind, so a recycled row reports its current position and
        // not the one it was first built for.
        convertView.setOnClickListener(v -> activity.goEdit(position));
        return convertView;
    }
}

/*
 * Shows one list row for each user who drew from a red packet: the user's avatar, nickname and
 * formatted amount. getCount reports zero rows for a null list. getView inflates the row layout
 * only when it gets no recycled view, and keeps that row's three child views in a RedPacketItem
 * stored as the view's tag, so a recycled row is rebound without looking its children up again.
 * The activity passed in is used to create the inflater, to load avatars and to read the amount
 * format string.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.detial.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * 红包详情适配器
 */

public class ReadPacketInfoAdapter extends BaseAdapter {
    private List<RedPacketInfo.DrawUser> mDrawUserList;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    public ReadPacketInfoAdapter(List<RedPacketInfo.DrawUser> mDrawUserList, Activity mActivity) {
        this.mDrawUserList = mDrawUserList;
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem is not
        // reached with it.
        return mDrawUserList != null ? mDrawUserList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDrawUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketItem item;
        RedPacketInfo.DrawUser drawUser = (RedPacketInfo.DrawUser) getItem(position);
        if (convertView == null) {
            item = new RedPacketItem();
            // The row is inflated without a parent, so the inflater does not apply the layout
            // params set on the row layout's root.
            convertView = mLayoutInflater.inflate(R.layout.red_packet_item, null);
            item.mRoundImageView = (RoundImageView) convertView.findViewById(R.id.red_packet_item_ico);
            item.mName = (TextView) convertView.findViewById(R.id.red_packet_item_name);
            item.mBalance = (TextView) convertView.findViewById(R.id.red_packet_item_balance);
            // The holder is stored on the row view itself, so a recycled convertView brings its
            // looked-up children along.
            convertView.setTag(item);
        } else {
            item = (RedPacketItem) convertView.getTag();
        }
        ShowImageUtils.loadAvatar(mActivity, drawUser.mIco, item.mRoundImageView);
        item.mName.setText(drawUser.mNickname);
        // The amount is first passed through formatBalance and then placed into the
        // banlance_format resource string.
        item.mBalance.setText(String.format(mActivity.getString(R.string.banlance_format),
                CommonUtil.formatBalance(drawUser.mBalance)));
        return convertView;
    }

    /**
     * Holds the three child views of one row. Its fields are private but still reachable from the
     * enclosing adapter because the class is nested.
     */
    public static class RedPacketItem {
        private RoundImageView mRoundImageView;
        private TextView mName;
        private TextView mBalance;
    }

}

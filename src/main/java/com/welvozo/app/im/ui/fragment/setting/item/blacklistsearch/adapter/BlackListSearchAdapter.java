/*
 * Adapts a list of BlackUser search results to a ListView, showing each user's avatar and nick
 * name in a search_list_item row. setBlackUsers replaces the whole list, and a null list shows as
 * empty. Rows are recycled: each row view keeps its ViewHolder in its tag, so the view lookup runs
 * once for each inflated row.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * <p>
 * 黑名单搜索
 */

public class BlackListSearchAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BlackUser> mBlackUsers;

    public void setBlackUsers(List<BlackUser> mBlackUsers) {
        // The caller's list reference is kept as it is, and notifyDataSetChanged makes the
        // ListView ask again for the count and the rows.
        this.mBlackUsers = mBlackUsers;
        notifyDataSetChanged();
    }

    public BlackListSearchAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBlackUsers != null ? mBlackUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBlackUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are the positions themselves, so an id does not stay with a user when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null parent is passed to inflate, so the new row is not attached here.
            convertView = mLayoutInflater.inflate(R.layout.search_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BlackUser blackUser = mBlackUsers.get(position);
        // Only the avatar and the name are set; the other holder views keep what the row layout
        // gives them.
        ShowImageUtils.loadAvatar(mContext, blackUser.avatar, viewHolder.mRivSearchListItemIco);
        viewHolder.mTvSearchListItemName.setText(blackUser.nickName);
        return convertView;
    }

    static class ViewHolder {
        RoundImageView mRivSearchListItemIco;
        TextView mTvSearchListItemName;
        TextView mTvSearchItemContent;
        RelativeLayout mRlSearchlistParent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

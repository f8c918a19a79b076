/*
 * Renders the comment thread under a friend-circle post. Each row shows the sender's avatar,
 * nickname, formatted time, an optional reply target and the content. Every row tap is forwarded
 * to the Edit callback with the row position, a flag taken from the item's is_owner field and the
 * item itself. What happens next is left to the host. The reply target views are shown or hidden
 * on each bind, so recycled rows stay correct.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.beans.FriendCircleChatBean;
import com.welvozo.app.my.interfaces.Edit;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * 描述：朋友圈后面的聊天框
 */
public class FriendCircleChatAdapter extends BaseAdapter {

    private Context context;

    private List<FriendCircleChatBean> list;

    /**
     * Must be set before any row is tapped, because onclick calls it without a check.
     */
    private Edit edit;

    public void setEdit(Edit edit) {
        this.edit = edit;
    }

    public FriendCircleChatAdapter(Context context, List<FriendCircleChatBean> list) {
        this.list = list;
        this.context = context;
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
        // New rows are inflated and their views are cached in a ViewHolder tag. Recycled rows
        // reuse that holder.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friendcirclechat_item, parent, false);
            holder.userimg = convertView.findViewById(R.id.userimg);
            holder.content = convertView.findViewById(R.id.content);
            holder.w_time = convertView.findViewById(R.id.w_time);
            holder.name = convertView.findViewById(R.id.name);
            holder.toname = convertView.findViewById(R.id.toname);
            holder.huifu = convertView.findViewById(R.id.huifu);
            holder.itemview = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendCircleChatBean item = list.get(position);

        String logo = item.getLogo();
        GlideUtil.showImg(context, logo, holder.userimg);
        holder.name.setText(item.getFrom_nickname());
        // The raw w_time value is turned into display text by AllUtils.formatDisplayTime.
        holder.w_time.setText(AllUtils.formatDisplayTime(item.getW_time()));
        // "1".equals is false for null and for any other value, so only an is_owner of exactly "1"
        // gives the flag true.
        if ("1".equals(item.getIs_owner())) {
            // A new listener is attached on each bind so that it carries this row's current
            // position and item.
            holder.itemview.setOnClickListener(new onclick(position, true, item));
        } else {
            holder.itemview.setOnClickListener(new onclick(position, false, item));
        }
        // Only an empty string hides the reply views. Any other value, null included, makes both
        // huifu and toname visible.
        if ("".equals(item.getTo_nickname())) {
            holder.huifu.setVisibility(View.GONE);
            holder.toname.setVisibility(View.GONE);
        } else {
            holder.huifu.setVisibility(View.VISIBLE);
            holder.toname.setVisibility(View.VISIBLE);
            // A full-width colon is appended after the reply target's name.
            holder.toname.setText(item.getTo_nickname() + "：");
        }
        holder.content.setText(item.getContent());
        return convertView;
    }

    /**
     * Holds the position, the ownership flag and the item captured at bind time, and passes all
     * three to Edit.setEdit on click.
     */
    private class onclick implements View.OnClickListener {

        private int position;
        private boolean pd;
        private FriendCircleChatBean item;

        private onclick(int position, boolean pd, FriendCircleChatBean item) {
            this.position = position;
            this.pd = pd;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            edit.setEdit(position, pd, item);
        }
    }


    /**
     * Caches the row's child views for reuse.
     */
    private class ViewHolder {
        private ImageView userimg;
        private TextView content;
        private TextView w_time;
        private TextView name;
        private TextView toname;
        private TextView huifu;
        private TextView delete;
        private LinearLayout itemview;
    }

}

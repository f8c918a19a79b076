/*
 * Shows a list of MyFansBean entries as rows with an avatar, a nickname and a checkbox. Each
 * checkbox only mirrors the bean's isSelect value at bind time. The adapter installs no listener
 * and never changes selection, so the host must update the beans and redraw for a checkbox to
 * change.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.beans.MyFansBean;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：可勾选的好友列表
 */
public class FriendDataAdapter extends BaseAdapter {

    private Context context;

    /**
     * The empty list from the initializer is replaced by the constructor argument, which is kept
     * by reference.
     */
    private List<MyFansBean> list = new ArrayList<>();


    public FriendDataAdapter(Context context, List<MyFansBean> list) {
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
        // Recycled rows reuse the ViewHolder stored in their tag. New rows are inflated and looked
        // up once.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.frienddata_item, parent, false);
            holder.name = convertView.findViewById(R.id.name);
            holder.img = convertView.findViewById(R.id.img);
            holder.guanxi = convertView.findViewById(R.id.guanxi);
            holder.select = convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyFansBean item = list.get(position);

        // The checkbox is set from the bean on every bind, because a recycled row would otherwise
        // keep the checkbox state of the friend it showed before.
        holder.select.setChecked(item.isSelect());
        String avatar = item.getAvatar();
        GlideUtil.showImg(context, avatar, holder.img);
        holder.name.setText(item.getNickname());
        return convertView;
    }

    /**
     * Caches the avatar, the name, guanxi and the checkbox for a recycled row.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView guanxi;
        private CheckBox select;
    }

}

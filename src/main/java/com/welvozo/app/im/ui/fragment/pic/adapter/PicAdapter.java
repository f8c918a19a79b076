/*
 * Turns a list of strings into rows for an AdapterView, inflating one action row per item and
 * setting its text from the list entry. Row views are reused through a ViewHolder kept in each
 * view's tag, and item ids are simply positions.
 */
package com.welvozo.app.im.ui.fragment.pic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.xsyimlibray.R;

import java.util.List;

public class PicAdapter extends BaseAdapter {

    /**
     * Kept by reference and read on every call, so a null list fails at the first getCount.
     */
    private List<String> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public PicAdapter(Context context, List<String> list) {
        this.mData = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the tagged holder
        // supplies the TextView without another lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.chat_list_messge_action, null);
            holder.mAction = convertView.findViewById(R.id.tv_chat_message_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = (String) getItem(position);
        holder.mAction.setText(item);
        return convertView;
    }

    public class ViewHolder {

        TextView mAction;
    }
}

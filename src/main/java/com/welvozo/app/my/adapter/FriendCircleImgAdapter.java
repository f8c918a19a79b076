/*
 * Shows a list of image paths, each loaded into an ImageView through GlideUtil. When the isSize
 * flag is passed to the constructor, each image is stretched to full width and set to a fixed
 * dp_150 height.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvozo.app.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class FriendCircleImgAdapter extends BaseAdapter {

    private Context context;

    private List<String> list;

    /**
     * Fixed at construction, so every row of one adapter gets the same sizing.
     */
    private boolean isSize;

    public FriendCircleImgAdapter(Context context, List<String> list, boolean isSize) {
        this.list = list;
        this.context = context;
        this.isSize = isSize;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Otherwise the holder is read
        // from its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friendcircleimg_item, parent, false);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When isSize is false the layout params are left as inflated. Because the flag never
        // changes, a recycled row never needs resetting.
        if (isSize) {
            ViewGroup.LayoutParams para;
            // The existing params are edited and set back so the view lays out again with the new
            // size.
            para = holder.img.getLayoutParams();
            para.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // getDimension returns pixels as a float, and the cast drops the fraction.
            para.height = (int) context.getResources().getDimension(R.dimen.dp_150);
            holder.img.setLayoutParams(para);
        }
        final String path = list.get(position);
        GlideUtil.showImg(context, path, holder.img);
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
    }
}

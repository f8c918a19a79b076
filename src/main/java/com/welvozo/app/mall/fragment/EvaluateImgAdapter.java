/*
 * Backs the image grids in review rows: one item_product_evaluateimg cell per image address,
 * loaded through GlideUtil. getCount, getItem and getView read the list passed to the constructor
 * directly, so its size sets the cell count. EvaluateAdapter builds a new instance for each review
 * row it shows. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.welvozo.app.mall.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateImgAdapter extends BaseAdapter {

    private List<String> list = new ArrayList<>();
    private List<LocationBean> locationlist = new ArrayList<>();
    private Context context;

    public EvaluateImgAdapter(Context context, List<String> list ) {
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
        ViewHolder holder;
        // Only a new cell is inflated and its ImageView cached; a recycled cell reuses its holder
        // and just has the new image loaded into it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_evaluateimg, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.showImg(context, list.get(position), holder.img);

        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView username;
    }
}

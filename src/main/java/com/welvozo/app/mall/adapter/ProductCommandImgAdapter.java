/*
 * Shows one comment's pictures in a grid, loading each URL into the cell's image through
 * GlideUtil. The list given to the constructor is used directly, so the count is its size whenever
 * the grid lays out. Rows are reused through a holder kept in the view tag, which spares the image
 * view lookup.
 */
package com.welvozo.app.mall.adapter;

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

/*
 * 详情三页面的商品评论晒图
 */

public class ProductCommandImgAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list; a null passed there would make getCount throw.
     */
    private List<String> list = new ArrayList<>();//接受数据

    private List<LocationBean> locationlist = new ArrayList<>();

    private Context context;


    public ProductCommandImgAdapter(Context context, List<String> list) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.product_commandimg_item, viewGroup, false);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Each bind reloads the image for position i, so a recycled cell is given the URL for its
        // new position.
        GlideUtil.showImg(context, list.get(i), viewHolder.img);
        return view;
    }

    private class ViewHolder {
        private ImageView img;//评论扩展后图
        private TextView username;
    }

}

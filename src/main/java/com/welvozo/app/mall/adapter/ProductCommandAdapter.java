/*
 * Shows product comments, one row per ProductCommandBean, with a star level, a name and date line,
 * the text and a grid of the comment's pictures. bind swaps in the data list without notifying the
 * view. Tapping a picture measures the screen position of every picture cell in that grid and
 * opens Photo with the image list, the tapped index and those positions. locationlist is one list
 * shared by all rows and refilled on each tap.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ProductCommandBean;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 详情三页面列表
 */

public class ProductCommandAdapter extends BaseAdapter {
    private Context mActivity;
    private List<ProductCommandBean> mData;
    private List<LocationBean> locationlist = new ArrayList<>();

    public ProductCommandAdapter(Context mActivity) {
        this.mActivity = mActivity;
        // An empty list lets getCount return 0 before bind is called.
        this.mData = Collections.emptyList();
    }

    public void bind(List<ProductCommandBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.commoditydetails_three__item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mEntity = mData.get(i);
        viewHolder.stars1.setStarMark(mData.get(i).getMs_lev());

        String username = mData.get(i).getNickname();
        // An is_private of 1 replaces the nickname with the mall_83 string.
        if (mData.get(i).getIs_private() == 1) {
            username = mActivity.getString(R.string.mall_83);
        }
        // w_time is in seconds; appending three zeros turns it into milliseconds for stampToDate,
        // so 1500000000 becomes 1500000000000.
        viewHolder.commandUsername.setText(username + "  " + stampToDate(mData.get(i).getW_time() + "000"));

        viewHolder.commandContent.setText(mData.get(i).getComments());
        // split drops trailing empty parts but keeps middle ones, so empty parts are skipped
        // below: a.jpg,,b.jpg gives two images, and an empty pic gives an empty image list.
        String[] command_img = mData.get(i).getPic().split(",");//按逗号拆分图片地址

        if (command_img.length > 0) {
            List<String> imgs = new ArrayList<>();
            for (int p = 0; p < command_img.length; p++) {
                if (!command_img[p].isEmpty()) {
                    imgs.add(command_img[p]);//添加数据到imgs集合
                }
            }
            // The grid gets a new adapter and listener on each bind, so a recycled row never shows
            // the previous comment's pictures.
            viewHolder.commandImgs.setAdapter(new ProductCommandImgAdapter(mActivity, imgs));
            viewHolder.commandImgs.setOnItemClickListener(new imgonclick(viewHolder.commandImgs, imgs));
        }
        return view;
    }

    /**
     * Formats a millisecond timestamp string as yyyy-MM-dd HH:mm:ss in the device's default time
     * zone; a non-numeric string throws NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Though it extends RecyclerView.ViewHolder, it serves here as a list row tag built once per
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stars1)
        Stars stars1;
        @BindView(R.id.command_username)
        TextView commandUsername;
        @BindView(R.id.command_content)
        TextView commandContent;
        @BindView(R.id.command_imgs)
        NoScrollGridView commandImgs;

        ProductCommandBean mEntity;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stars1.noOnclick(false);
        }
    }

    private class imgonclick implements AdapterView.OnItemClickListener {
        private NoScrollGridView gridviewimg;
        private List<String> imgs;

        private imgonclick(NoScrollGridView gridviewimg, List<String> imgs) {
            this.gridviewimg = gridviewimg;
            this.imgs = imgs;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Cleared first so the list holds only the cells of the grid just tapped.
            locationlist.clear();
            for (int j = 0, len = imgs.size(); j < len; j++) {
                LocationBean locationBean = new LocationBean();
                int[] location = new int[2];
                // Image j is paired with grid child j, whose on-screen x and y and size are stored
                // for Photo.
                View v = gridviewimg.getChildAt(j);
                v.getLocationOnScreen(location);// 获取在屏幕上的绝对坐标
                locationBean.setLocationX(location[0]);
                locationBean.setLocationY(location[1]);
                locationBean.setWidth(v.getWidth());
                locationBean.setHeight(v.getHeight());
                locationlist.add(locationBean);
            }

            Intent intent = new Intent(mActivity, Photo.class);
            // The cast holds because imgs is built as an ArrayList in getView; Photo receives the
            // full list and starts at the tapped index i.
            intent.putExtra("images", (ArrayList<String>) imgs);
            intent.putExtra("position", i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) locationlist);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }

}

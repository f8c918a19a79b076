/*
 * Adapter for a grid of ad images over a list it shares with the caller. Size and rows are read
 * from that list on each call, so after refilling it the caller must call notifyDataSetChanged.
 * Each row loads its ad image through GlideUtil and passes a tap to AdClickUtil.
 */
package com.welvozo.app.offlineshop.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * The ad grid of the offline shops' home (atds/index/GetMiddleGgs). It keeps the caller's list,
 * which the screen refills; a tap follows the ad's link.
 */
public class BusinessADAdapter extends BaseAdapter {
    private Context mContext;
    private List<AdvertEntity> mList;

    public BusinessADAdapter(Context context, List<AdvertEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, since the ads carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only new ones inflated; the ImageView lookup still runs on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_ad, parent, false);
        }
        final AdvertEntity entity = mList.get(position);
        ImageView img = convertView.findViewById(R.id.ad_img);
        GlideUtil.showImg(mContext, entity.getImage(), img);
        img.setContentDescription(entity.getName());
        // Set anew on every bind so that a recycled row opens the ad now at its position, not the
        // one it showed before.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(mContext, entity);
            }
        });
        return convertView;
    }
}

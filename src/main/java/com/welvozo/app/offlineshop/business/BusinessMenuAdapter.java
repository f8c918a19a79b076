/*
 * Turns the AllIndustryBean entries held in the inherited mData into industry tiles built from
 * mall_menu_item. Each tile shows the entry's image, loaded through GlideUtil, and its name. Item
 * views are recycled: a newly inflated view gets a ViewHolder stored in its tag, and a reused view
 * reads it back. Tapping a tile opens OffLineShopList with the industry id and name as string
 * extras, so the list screen can load and title that industry.
 */
package com.welvozo.app.offlineshop.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.BaseMenuAdapter;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.businesslist.OffLineShopList;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

public class BusinessMenuAdapter extends BaseMenuAdapter {
    private Intent intent;
    private Context mContext;
    public BusinessMenuAdapter(Context context ) {
        this.mContext = context;
    }
    static class ViewHolder {
        @BindView(R.id.menu_logo)
        ImageView menuLogo;
        @BindView(R.id.menu_name)
        TextView menuName;
        @BindView(R.id.menu_body)
        LinearLayout menuBody;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_menu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires mData to hold AllIndustryBean objects; any other element type throws
        // ClassCastException here.
        final AllIndustryBean mBean = (AllIndustryBean) mData.get(position);
        GlideUtil.showImg(mContext, mBean.getImage(), holder.menuLogo);
        holder.menuName.setText(mBean.getName());
        // The listener is set again on every bind, so a recycled tile opens the industry now at
        // its position; mBean is final so the listener can capture it.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, OffLineShopList.class);
                // The id is turned into a string with + "", matching the string extra that
                // OffLineShopList2 receives from the other menu adapter.
                intent.putExtra("mIndustryId", mBean.getId()+"");
                intent.putExtra("mIndustryName", mBean.getName()+"");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

}

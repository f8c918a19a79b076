/*
 * Turns the IndustryBean entries held in the inherited mData into menu tiles built from
 * mall_menu_item. Each tile shows the entry's logo, loaded through GlideUtil, and its category
 * name. Item views are recycled: a newly inflated view gets a ViewHolder stored in its tag, and a
 * reused view reads that holder back instead of looking up its children again. Tapping a tile
 * opens OffLineShopList2 with the entry's industry and category ids as string extras.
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
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.offlineshop.businesslist.OffLineShopList2;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

public class BusinessMenu2Adapter extends BaseMenuAdapter {
    private Intent intent;
    private Context mContext;
    public BusinessMenu2Adapter(Context context ) {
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

        // The cast requires mData to hold IndustryBean objects; any other element type throws
        // ClassCastException here.
        final IndustryBean mBean = (IndustryBean) mData.get(position);
        GlideUtil.showImg(mContext, mBean.getLogo(), holder.menuLogo);
        holder.menuName.setText(mBean.getCategory_name());
        // The listener is set again on every bind, so a recycled tile opens the entry now at its
        // position; mBean is final so the listener can capture it.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, OffLineShopList2.class);
                // Both ids are turned into strings with + "", so OffLineShopList2 reads them as
                // string extras.
                intent.putExtra("mIndustryId", mBean.getIndustry_id()+"");
                intent.putExtra("mCategoryId", mBean.getCategory_id()+"");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

}

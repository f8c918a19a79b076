/*
 * Shows one banner image above a category section, taken from the first AdvertEntity in the list,
 * or hides the banner container when the list is empty. Tapping the container passes that same
 * first entry to AdClickUtil.adclick.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class MallCategoryTopAdvViewHold extends BaseViewHolder<List<AdvertEntity>> {

    RoundImageView categoryImg;
    RelativeLayout category_lin;

    public MallCategoryTopAdvViewHold(View view) {
        super(view);
        categoryImg = view.findViewById(R.id.category_img);
        category_lin = view.findViewById(R.id.category_lin);
    }

    public static MallCategoryTopAdvViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.mall_category_top_adv, parent, false);
        return new MallCategoryTopAdvViewHold(view);
    }

    @Override
    public void bind(Context mContext, List<AdvertEntity> entity) {
        // Entries after the first are ignored: a list of three adverts still shows only index 0.
        if(entity !=null && entity.size()>=1) {
            category_lin.setVisibility(View.VISIBLE);
            GlideUtil.showImg(mContext, entity.get(0).getImage(), categoryImg);
            category_lin.setOnClickListener(view->{
                AdClickUtil.adclick(mContext, entity.get(0));
            });
        }else {
            // GONE, unlike INVISIBLE, takes no layout space, so the row collapses when there is no
            // advert.
            category_lin.setVisibility(View.GONE);
        }
    }
}

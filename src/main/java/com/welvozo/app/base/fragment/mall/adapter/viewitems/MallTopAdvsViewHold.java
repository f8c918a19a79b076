/*
 * Shows AdvertEntity banners by handing the whole list to a MenuBannerPageView inside one mall
 * page row. bind skips only a null list; an empty list is passed through as it is. adverJumpType
 * loads one advert's image into a given view and sends its clicks to AdClickUtil.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.bannervew.MenuBannerPageView;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class MallTopAdvsViewHold extends BaseViewHolder<List<AdvertEntity>> {


    private MenuBannerPageView mMenuPageView;

    public MallTopAdvsViewHold(View view) {
        super(view);
        mMenuPageView = view.findViewById(R.id.mall_menu_viewpage);
    }

    public static MallTopAdvsViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.menu_bannerview_item, parent, false);
        return new MallTopAdvsViewHold(view);
    }

    @Override
    public void bind(Context mContext, List<AdvertEntity> entity) {
        if (entity == null ) {
            return;
        }
        mMenuPageView.setBannerImageResources(entity);
    }

    /**
     * 广告类型处理
     */
    private void adverJumpType(Context context, ImageView mImg, AdvertEntity mEntity) {
        // A null entity leaves the image view untouched, with no image loaded and no listener set.
        if (mEntity == null) return;
        GlideUtil.showImg(context, mEntity.getImage(), mImg);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures context and mEntity, so each image reports its own advert
                // when tapped.
                AdClickUtil.adclick(context, mEntity);
            }
        });
    }

}

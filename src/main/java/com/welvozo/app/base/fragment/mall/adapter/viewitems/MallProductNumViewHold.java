/*
 * Shows the mall's total product count and up to three preview images, and opens CommodityList
 * when the row is tapped. bind writes the count between two string resources, then switches on the
 * capped image count, letting cases fall through to fill the big, center and small image slots.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.HomeMallNum;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class MallProductNumViewHold extends BaseViewHolder<HomeMallNum> {

    RoundImageView smallImg;
    RoundImageView centerImg;
    RoundImageView bigImg;
    RelativeLayout body;
    TextView num;
    /**
     * Holds the last bound entity, which bind reads the count and images from.
     */
    private HomeMallNum mBean;

    public MallProductNumViewHold(View view) {
        super(view);
        smallImg = view.findViewById(R.id.small_img);
        centerImg = view.findViewById(R.id.center_img);
        bigImg = view.findViewById(R.id.big_img);
        body = view.findViewById(R.id.body);
        num = view.findViewById(R.id.mall_all_num);
    }

    public static MallProductNumViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.mall_product_num_item, parent, false);
        return new MallProductNumViewHold(view);
    }

    @Override
    public void bind(Context context, HomeMallNum entity) {
        // A null entity returns before any view is touched, so the previous count, images and
        // click listener stay.
        if (entity == null) {
            return;
        }
        this.mBean = entity;
        // The total comes from the nested getProduct_count() bean: a total of 250 shows as the
        // first resource, then 250, then the second.
        num.setText(context.getString(R.string.shop_string_32) + mBean.getProduct_count().getProduct_total() + context.getString(R.string.shop_string_33));
        List<String> images = mBean.getProduct_images();
        // Only the null or empty case hides slots. INVISIBLE is used so all three slots keep their
        // space in the layout.
        if (images == null || images.size() < 1) {
            smallImg.setVisibility(View.INVISIBLE);
            centerImg.setVisibility(View.INVISIBLE);
            bigImg.setVisibility(View.INVISIBLE);
        }
        // Falls through so that each larger count also shows the smaller slots
        switch (images == null ? 0 : Math.min(images.size(), 3)) {
            // Index 0 goes to the big slot, 1 to the center slot and 2 to the small slot. Four or
            // more images fill all three slots with the first three.
            case 3:
                smallImg.setVisibility(View.VISIBLE);
                GlideUtil.showImg(context, images.get(2), smallImg);
            // With two images the switch enters here: center gets index 1, it falls through so big
            // gets index 0, and small is left as it was.
            case 2:
                centerImg.setVisibility(View.VISIBLE);
                GlideUtil.showImg(context, images.get(1), centerImg);
            case 1:
                bigImg.setVisibility(View.VISIBLE);
                GlideUtil.showImg(context, images.get(0), bigImg);
                break;
        }
        // A plain intent with no extras, unlike the filtered list that the new-products row opens.
        body.setOnClickListener(v ->
                context.startActivity(new Intent(context, CommodityList.class)));
    }
}

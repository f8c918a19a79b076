/*
 * Shows brands in the image-and-text row layout, with the name as the row text; after the base
 * binding, each brand's logo is loaded into the row image with GlideUtil.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.welvozo.app.mall.bean.BrandBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

/**
 * Brands: logo and name.
 */
public class BrandAdapter extends TextListAdapter<BrandBean> {

    public BrandAdapter(Context context) {
        super(context, R.layout.mall_image_text_item);
    }

    @Override
    protected void bindView(View view, BrandBean item) {
        super.bindView(view, item);
        GlideUtil.showImg(context, item.getLogo(), (ImageView) view.findViewById(R.id.mall_item_img));
    }

    @Override
    protected CharSequence text(BrandBean item) {
        return item.getName();
    }
}

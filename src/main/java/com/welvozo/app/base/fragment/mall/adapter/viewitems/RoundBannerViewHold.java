/*
 * Binds a list of AdvertEntity items to a rotating rounded banner. bind gives the list to
 * RoundImageCycleView together with a listener that loads each image with Glide and forwards taps
 * to AdClickUtil.adclick.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.bannervew.RoundImageCycleView;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class RoundBannerViewHold extends BaseViewHolder<List<AdvertEntity>> {

    private RoundImageCycleView mImageCycleView;

    public static RoundBannerViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.round_banner_view_item, parent, false);
        return new RoundBannerViewHold(context,view);
    }

    @Override
    public void bind(Context context, List<AdvertEntity> data) {
        // A null or empty list returns early, keeping whatever the banner last showed.
        if (data == null || data.size() < 1) {
            return;
        }
        mContext = context;
        mImageCycleView.setImageResources(data, new RoundImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // From API level 21 the image is loaded without rounding; below that, GlideUtil
                // rounds the corners with an 8 dp radius converted to pixels.
                if (Build.VERSION.SDK_INT >= 21) {
                    GlideUtil.showImg(context, imageURL, imageView);
                } else {
                    GlideUtil.showRoundedImg(context, imageURL, imageView, AllUtils.dip2px(context,8.0F));
                }
            }

            @Override
            public void onImageClick(AdvertEntity info, int postion, View imageView) {
                Log.e("lcb",info.toString());
                AdClickUtil.adclick(context,info);

            }
        });
    }

    public RoundBannerViewHold(Context context,View itemView) {
        super(itemView);
        mImageCycleView = (RoundImageCycleView) itemView.findViewById(R.id.view_pager);
    }


}

/*
 * Shows a list of adverts as an ImageCycleView banner. The constructor looks up the cycle view
 * once and sets it to right gravity, and every bind reuses that view. bind hands the whole list to
 * the view together with a listener that loads each image URL through GlideUtil and sends a tapped
 * advert to AdClickUtil.adclick.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class BannerViewHold extends BaseViewHolder<List<AdvertEntity>> {

  private ImageCycleView mImageCycleView;

  public static BannerViewHold createInstance(Context context, ViewGroup parent, int position) {

    View itemView = LayoutInflater.from(context).inflate(R.layout.banner_view_item, parent, false);

    return new BannerViewHold(itemView);
  }

  @Override public void bind(Context context, List<AdvertEntity> products) {

    // A null or empty list returns without touching the banner, so the images from the previous
    // bind stay shown.
    if (products == null || products.size() < 1) {
      return;
    }

    // Each bind passes the new list and a new listener, and the listener captures this bind's
    // context for image loading and click handling.
    this.mImageCycleView.setImageResources(products,
        new ImageCycleView.ImageCycleViewListener() {
          @Override public void displayImage(String imageURL, ImageView imageView) {
            // 使用图片加载框架加载图片

            GlideUtil.showImg(context, imageURL, imageView);
          }

          @Override public void onImageClick(AdvertEntity info, int position, View imageView) {
            Log.e("lcb", info.toString());
            AdClickUtil.adclick(context, info);
          }
        });
  }

  public BannerViewHold(View itemView) {

    super(itemView);
    this.mImageCycleView = (ImageCycleView) itemView.findViewById(R.id.view_pager);
    mImageCycleView.setRightGrivity();
  }
}

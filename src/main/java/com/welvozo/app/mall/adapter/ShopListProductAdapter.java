/*
 * Adapts a list of ProductEntity items to cells that each show one square thumbnail and a price.
 * getView inflates a row only when no recycled view is given and keeps its ViewHolder in the
 * view's tag. Each bind loads the image, sets the price and attaches a click handler that opens
 * either a web product page or the native details screen. The ViewHolder sizes the image so that
 * three fit across the screen.
 */
package com.welvozo.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * 3 个商品展示
 */
public class ShopListProductAdapter extends BaseAdapter {

  private List<ProductEntity> mData;
  private Context mContext;
  private Intent intent;

  public ShopListProductAdapter(Context mContext, List<ProductEntity> mData) {
    this.mData = mData;
    this.mContext = mContext;
  }

  @Override public int getCount() {
    return mData.size();
  }

  @Override public Object getItem(int position) {
    return mData.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(mContext).inflate(R.layout.item_shoplist_product, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    GlideUtil.showImg(mContext, mData.get(position).getImage_thumb(), viewHolder.productImg);
    final ProductEntity mEntity = mData.get(position);
    viewHolder.productImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // A non-empty active value other than "second" sends the tap to the web product page. A
        // null, empty or "second" value opens CommodityDetails with the product id as the
        // productId extra.
        if (!TextUtils.isEmpty(mEntity.getActive()) && !"second".equals(mEntity.getActive())) {
          Web.startWebActivity(mContext,
              "https://www.shop.example/wap/#/product/detail/" + mEntity.getProduct_id(),
              mEntity.getProduct_name(), null);
        } else {
          // 详情页面
          Intent intent = new Intent(mContext, CommodityDetails.class);
          intent.putExtra("productId", mEntity.getProduct_id());
          mContext.startActivity(intent);
        }
      }
    });

    // The price text is the currency symbol followed directly by the sell price, with nothing
    // between them.
    viewHolder.productPrice.setText(mEntity.getSymbol_price() + mEntity.getSell_price());

    return convertView;
  }

  class ViewHolder {
    ImageView productImg;
    TextView productPrice;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      // mutate gives this row's background drawable its own state, so alpha 229 of 255 (about 90%
      // opaque) does not change other views that share the same drawable.
      productPrice.getBackground().mutate().setAlpha(229);
      // The context must be an Activity, or this cast throws ClassCastException. Example: with a
      // 1080-pixel screen and dip2px returning 78, each side is (1080 - 78) / 3 = 334 pixels.
      int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
      int width = (screenWidth - AllUtils.dip2px(mContext, 26)) / 3;
      RelativeLayout.LayoutParams mLayoutParams =
          new RelativeLayout.LayoutParams(width, width);
      productImg.setLayoutParams(mLayoutParams);
    }
  }
}

/*
 * Shows a two-column grid of products in which each list row holds two cards, filled from a
 * MallDataListBean's getYouLikeList and getYouLikeList1. getView reuses recycled rows through the
 * tagged ViewHolder. It binds each card the same way: image, name, market and sell price, view
 * count, label and click handlers. A missing entry hides its card but keeps its space, so a single
 * product stays in its column. The ViewHolder sets the strike-through and the square image size
 * once for each inflated row.
 */
package com.welvozo.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.mall.bean.MallDataListBean;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class ShoppingGridViewAdapter extends BaseAdapter {

  private Context mContext;
  private List<MallDataListBean> mData;
  /**
   * Shared by both shop click handlers, which each overwrite it before starting StoreDetails.
   */
  private Intent intent;

  public ShoppingGridViewAdapter(Context mContext, List<MallDataListBean> mData) {
    this.mContext = mContext;
    this.mData = mData;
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
      convertView = LayoutInflater.from(mContext)
          .inflate(R.layout.shoppinggridviewitem, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final ProductEntity mEntity = mData.get(position).getYouLikeList();
    if (mEntity != null) {
      // Visibility is set back to VISIBLE on every bind, since a recycled row may have had this
      // card hidden.
      viewHolder.chanpin.setVisibility(View.VISIBLE);

      GlideUtil.showImg(mContext, mEntity.getImage_thumb(), viewHolder.productImg);
      viewHolder.productName.setText(mEntity.getProduct_name());
      // Sell type 100 replaces the plain name with the R.string.pifa text followed by the name.
      // The first four characters are coloured with the opaque colour 0xff2484cf. The combined
      // text must be at least four characters long, or setSpan throws.
      if (mEntity.getSell_type() == 100) {
        ForegroundColorSpan greySpan = new ForegroundColorSpan(0xff2484cf);
        SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.pifa) + mEntity.getProduct_name());
        builder.setSpan(greySpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.productName.setText(builder);
      }
      viewHolder.huaxian.setText(mEntity.getMarket_price());
      // Concatenating with an empty string makes the price a String, so the CharSequence overload
      // of setText is used.
      viewHolder.productPrice.setText(mEntity.getSell_price() + "");
      // The view count is followed directly by the R.string.mall_95like text.
      viewHolder.productCollection.setText(mEntity.getLook_num() + mContext.getString(R.string.mall_95like));

      viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          // The active field picks the route: a non-empty value other than "second" opens the web
          // product page. A null, empty or "second" value opens CommodityDetails with the product
          // id as the productId extra.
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
      viewHolder.productShop.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          intent = new Intent(mContext, StoreDetails.class);
          // The user id is passed as a String under the shopId key.
          intent.putExtra("shopId", mEntity.getUser_id() + "");
          mContext.startActivity(intent);
        }
      });
      viewHolder.priceUnit.setText(mEntity.getSymbol_price());
      // Both branches set the label's visibility, because a recycled row keeps whatever the
      // previous product left. Category id 0 shows the eve_product_type image, and any other id
      // hides it.
      if (mEntity.getCategory_id() == 0) {
        viewHolder.productLable.setVisibility(View.VISIBLE);
        GlideUtil.showImg(mContext, R.mipmap.eve_product_type, viewHolder.productLable);
      } else {
        viewHolder.productLable.setVisibility(View.INVISIBLE);
      }
      // Sell type 3 hides the struck-through market price with INVISIBLE, which keeps its layout
      // space; other types show it.
      if (mEntity.getSell_type() == 3) {
        viewHolder.huaxian.setVisibility(View.INVISIBLE);
      } else {
        viewHolder.huaxian.setVisibility(View.VISIBLE);
      }
    } else {
      // INVISIBLE rather than GONE keeps the empty card's space in the row.
      viewHolder.chanpin.setVisibility(View.INVISIBLE);
    }

    // The second card repeats the first card's binding on the views ending in 1. Its handlers
    // capture their own final entity.
    final ProductEntity mEntity1 = mData.get(position).getYouLikeList1();

    if (mEntity1 != null) {
      viewHolder.chanpin1.setVisibility(View.VISIBLE);
      GlideUtil.showImg(mContext, mEntity1.getImage_thumb(), viewHolder.productImg1);

      viewHolder.productName1.setText(mEntity1.getProduct_name());
      if (mEntity1.getSell_type() == 100) {
        ForegroundColorSpan greySpan = new ForegroundColorSpan(0xff2484cf);
        SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.pifa) + mEntity1.getProduct_name());
        builder.setSpan(greySpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.productName1.setText(builder);
      }
      viewHolder.huaxian1.setText(mEntity1.getMarket_price());
      viewHolder.productPrice1.setText(mEntity1.getSell_price() + "");
      viewHolder.productCollection1.setText(mEntity1.getLook_num() + mContext.getString(R.string.mall_95like));
      viewHolder.chanpin1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // 详情页面
          if (!TextUtils.isEmpty(mEntity1.getActive()) && !"second".equals(mEntity1.getActive())) {
            Web.startWebActivity(mContext,
                "https://www.shop.example/wap/#/product/detail/" + mEntity1.getProduct_id(),
                mEntity1.getProduct_name(), null);
          } else {
            // 详情页面
            Intent intent = new Intent(mContext, CommodityDetails.class);
            intent.putExtra("productId", mEntity1.getProduct_id());
            mContext.startActivity(intent);
          }
        }
      });
      viewHolder.productShop1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          intent = new Intent(mContext, StoreDetails.class);
          intent.putExtra("shopId", mEntity1.getUser_id() + "");
          mContext.startActivity(intent);
        }
      });
      viewHolder.priceUnit1.setText(mEntity1.getSymbol_price());
      if (mEntity1.getCategory_id() == 0) {
        viewHolder.productLable1.setVisibility(View.VISIBLE);
        GlideUtil.showImg(mContext, R.mipmap.eve_product_type, viewHolder.productLable1);
      } else {
        viewHolder.productLable1.setVisibility(View.INVISIBLE);
      }
      if (mEntity1.getSell_type() == 3) {
        viewHolder.huaxian1.setVisibility(View.INVISIBLE);
      } else {
        viewHolder.huaxian1.setVisibility(View.VISIBLE);
      }
    } else {
      viewHolder.chanpin1.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }

  /**
   * The fields are filled by ButterKnife.bind through the generated binding, so they can be used
   * only after that call.
   */
  class ViewHolder {
    ImageView productImg;
    TextView productName;
    TextView productPrice;
    TextView huaxian;
    TextView productCollection;
    TextView productShop;
    LinearLayout chanpin;
    ImageView productLable;
    TextView priceUnit;
    ImageView productImg1;
    TextView productName1;
    TextView productPrice1;
    TextView huaxian1;
    TextView productCollection1;
    TextView productShop1;
    LinearLayout chanpin1;
    ImageView productLable1;
    TextView priceUnit1;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      huaxian.getPaint().setAntiAlias(true);// 抗锯齿
      // OR-ing the strike-through flag into the existing paint flags keeps anti-aliasing and any
      // other flags already set.
      huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      huaxian1.getPaint().setAntiAlias(true);// 抗锯齿
      huaxian1.getPaint().setFlags(huaxian1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      // The context must be an Activity for this cast. Example: a 1080-pixel screen with dip2px
      // returning 15 gives (1080 - 15) / 2 = 532 pixels, because integer division drops the half
      // pixel.
      int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
      int width = (screenWidth - AllUtils.dip2px(mContext, 5)) / 2;
      // Both images share one square LayoutParams object, so a later change to it would affect
      // both.
      RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(width, width);

      // CENTER_CROP fills the square and crops whatever overflows, so images of any aspect ratio
      // fill their cell.
      productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
      productImg.setLayoutParams(mLayoutParams);
      productImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
      productImg1.setLayoutParams(mLayoutParams);
    }
  }
}

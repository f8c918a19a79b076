/*
 * Shows products as grid cells with a square image sized from the screen width. getView reuses a
 * recycled cell and its tagged holder. It sets the SD deduction pair, the price by sell type, the
 * label and struck-through market price by category, the image, the name (prefixed and coloured
 * for sell type 100), and the sales and view counts. A cell click opens a web page or
 * CommodityDetails depending on active, and the shop icon opens StoreDetails with the user id. The
 * holder constructor casts the context to Activity, so this adapter needs an Activity context.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//积分兑换
public class IntegralAdapters extends BaseAdapter {
    private Context context;
    /**
     * Empty until bindData runs, so getCount is 0 at first.
     */
    private List<ProductEntity> list = new ArrayList<>();
    private Intent intent;

    public IntegralAdapters(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and does not notify the view.
     */
    public void bindData(List<ProductEntity> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // New cells are inflated and bound once. Recycled cells reuse the holder kept in the tag,
        // including its sizing and strike-through setup.
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.integral_grid_item, viewGroup, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final ProductEntity mEntity = list.get(position);
        String sdMoney;
        // A missing SD amount is read as "0.00", keeping null out of BigDecimal. Non-numeric text
        // would still throw.
        if (mEntity.getSd_money() == null) {
            sdMoney = "0.00";
        } else {
            sdMoney = mEntity.getSd_money();
        }
        mHolder.priceUnit.setText(mEntity.getSymbol_price());//设置商品单位
        BigDecimal sdzore = new BigDecimal(sdMoney);
        // compareTo ignores scale, so "0.00" counts as zero and hides the pair, while "2" shows "2
        // SD". INVISIBLE keeps the title and amount taking their space in both cases.
        if (sdzore.compareTo(BigDecimal.ZERO) != 0) {
            mHolder.tv_dikoumoney.setText(sdMoney + " SD");
            mHolder.tv_dikoutit.setVisibility(View.VISIBLE);
            mHolder.tv_dikoumoney.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_dikoutit.setVisibility(View.INVISIBLE);
            mHolder.tv_dikoumoney.setVisibility(View.INVISIBLE);
        }
        // For type 2 the score is shown, and a sell price above zero is appended: score "80" with
        // sell price "3.00" gives "80 + ¥ 3.00". parseDouble throws on null or non-numeric text.
        if (mEntity.getSell_type() == 2) {
            mHolder.productPrice.setText(mEntity.getScore());
            if (Double.parseDouble(mEntity.getSell_price()) > 0) {
                mHolder.productPrice.setText(mEntity.getScore() + " + ¥ " + mEntity.getSell_price());
            }
            mHolder.huaxian.setText("");
        } else if (mEntity.getSell_type() == 3) {
            mHolder.productPrice.setText(mEntity.getSell_price());
            mHolder.huaxian.setText("");
        } else {
            //设置划线价格
            mHolder.huaxian.setText(mEntity.getSymbol_price() + mEntity.getMarket_price());
            //设置商品价格
            mHolder.productPrice.setText(mEntity.getSell_price());
        }
        // Runs after the price text, so category 0 hides whatever struck price the branch above
        // set.
        if (mEntity.getCategory_id() == 0) {
            mHolder.productLable.setVisibility(View.VISIBLE);
            mHolder.huaxian.setVisibility(View.GONE);
            GlideUtil.showImg(context, R.mipmap.eve_product_type, mHolder.productLable);
        } else {
            mHolder.productLable.setVisibility(View.INVISIBLE);
            mHolder.huaxian.setVisibility(View.VISIBLE);
        }
        //图片
        GlideUtil.showImg(context, mEntity.getImage_thumb(), mHolder.productImg);
        //商品名称
        mHolder.productName.setText(mEntity.getProduct_name());
        //商品名称
        mHolder.productName.setText(mEntity.getProduct_name());
        // The sales count follows the mall_91 label and ":  ".
        mHolder.productFreight.setText(context.getString(R.string.mall_91) + ":  " + mEntity.getSell_num());
        // The plain name set just above covers other types, so recycled cells lose any earlier
        // span. The span colours characters 0 to 4 in opaque ARGB. setSpan throws if the combined
        // text is shorter than four characters.
        if (mEntity.getSell_type() == 100) {
            int color = 0xff2484CF;
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.pifa) + mEntity.getProduct_name());
            builder.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.productName.setText(builder);
        }
        // The view count is joined to the mall_95like string.
        mHolder.productCollection.setText(mEntity.getLook_num() + context.getString(R.string.mall_95like));

        // Re-created per bind so it captures the current entity.
        mHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null, empty or "second" goes to the native detail screen; any other active value
                // opens the web page and returns.
                if (!TextUtils.isEmpty(mEntity.getActive()) && !"second".equals(mEntity.getActive())) {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                    return;
                }
                Intent intent = new Intent(context, CommodityDetails.class);
                intent.putExtra("productId", mEntity.getProduct_id());
                context.startActivity(intent);
            }
        });
        //商家店铺
        mHolder.productShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh intent is built per click even though the field is shared by all cells.
                intent = new Intent(context, StoreDetails.class);
                intent.putExtra("shopId", mEntity.getUser_id());
                context.startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Built once per inflated cell, so setup placed here is not repeated on rebinds.
     */
    class ViewHolder {
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.huaxian)
        TextView huaxian;
        @BindView(R.id.product_collection)
        TextView productCollection;
        @BindView(R.id.product_shop)
        ImageView productShop;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;
        @BindView(R.id.product_freight)
        TextView productFreight;
        @BindView(R.id.product_lable)
        ImageView productLable;
        @BindView(R.id.price_unit)
        TextView priceUnit;
        @BindView(R.id.tv_dikoutit)
        TextView tv_dikoutit;
        @BindView(R.id.tv_dikoumoney)
        TextView tv_dikoumoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Strike-through is applied once here, and the flags are OR-ed so the paint's existing
            // flags are kept.
            huaxian.getPaint().setAntiAlias(true);
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // square image: half the screen width minus the gap
            final int mWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px(context, 5.0F)) / 2;
            // Width and height are both mWidth, so the image is square. If the display is 1080 px
            // wide and the gap converts to 15 px, each side is (1080 - 15) / 2 = 532 px, with
            // integer division dropping the half. These params assume a RelativeLayout parent.
            RelativeLayout.LayoutParams productLP = new RelativeLayout.LayoutParams(mWidth, mWidth);
            // CENTER_CROP fills the fixed square, cropping whichever side of the image overflows.
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(productLP);

        }
    }
}

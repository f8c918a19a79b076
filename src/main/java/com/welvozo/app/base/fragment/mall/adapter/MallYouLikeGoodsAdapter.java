/*
 * Shows recommended products in a RecyclerView using a row layout with the image, name, a price
 * split into integer and decimal views, a currency symbol and a struck-through market price.
 * onCreateViewHolder measures the screen once and gives every holder the same image height.
 * onBindViewHolder rounds the sell price to two places and splits it at the point. A tap goes to
 * the native detail screen or a web page depending on active.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallYouLikeGoodsAdapter extends RecyclerView.Adapter<MallYouLikeGoodsAdapter.ViewHolder> {
    private Context mActivity;
    private List<ProductEntity> mData = new ArrayList<>();
    private ViewHolder view;

    public MallYouLikeGoodsAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView.
     */
    public void bind(List<ProductEntity> mData) {
        this.mData = mData;
    }
    int i = 1;
    /**
     * Cached half of the screen width, in pixels, after subtracting 37 dp. 0 means not yet
     * measured, so the WindowManager lookup runs only on the first onCreateViewHolder call, and
     * the value is kept for the adapter's lifetime.
     */
    int kuan = 0;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_youlike_product_item, parent, false);

        if (kuan== 0){
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            //获取屏幕宽度
            int screenWidth = wm.getDefaultDisplay().getWidth()- AllUtils.dip2px(mActivity,37);
            // Example: on a 1080 px wide display where 37 dp converts to 110 px, screenWidth is
            // 970 and kuan is 485.
            kuan = screenWidth/2;
        }
        // kuan is passed as the holder's height argument and becomes the image height.
        this.view = new ViewHolder(view,kuan);
        return this.view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProductEntity mEntity = mData.get(position);
        holder.mEntity = mEntity;
        GlideUtil.showImg(mActivity, mEntity.getImage(), holder.productLogo);
        holder.productName.setText(mEntity.getProduct_name());
        
        // Split the rounded price into integer part and decimal part
        BigDecimal bd = new BigDecimal(mEntity.getSell_price());
        // With ROUND_HALF_UP, 3.125 becomes 3.13 and 7 becomes 7.00. At scale 2, toString never
        // uses exponent form, so the string always contains a point and divide is never -1.
        bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        String aqi=bd.toString();
        // For "3.13", divide is 1, so before is "3" and after is ".13"; the point stays with the
        // decimal part.
        int divide = aqi.indexOf(".");
        String before = aqi.substring(0,divide);
        String after = aqi.substring(divide,aqi.length());
        
        holder.productPrice.setText(before);
        holder.xiaoshu.setText(after);
        // priceUnit shows the entity's own symbol, and the same symbol is prefixed to the market
        // price below.
        holder.priceUnit.setText(mEntity.getSymbol_price());
        
        holder.huaxian.setText(mEntity.getSymbol_price()+mEntity.getMarket_price());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty active value, or "second", opens CommodityDetails with the
                // "productId" extra. Anything else opens the product's web page titled with its
                // name.
                if (TextUtils.isEmpty(mEntity.getActive()) || "second".equals(mEntity.getActive())) {
                    Intent intent = new Intent(mActivity, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getProduct_id());
                    mActivity.startActivity(intent);

                } else {
                    Web.startWebActivity(mActivity, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ProductEntity mEntity;
        RoundImageView productLogo;
        TextView productName;
        TextView priceUnit;
        TextView productPrice;
        
        TextView xiaoshu;
        TextView huaxian;
        LinearLayout itemBody;

        /**
         * height is the adapter's cached kuan. Only the image's height is changed, and the cast
         * needs productLogo's parent to be a LinearLayout.
         */
        public ViewHolder(View itemView,int height) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if(huaxian!=null){
                huaxian.getPaint().setAntiAlias(true);//抗锯齿
                // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the existing paint
                // flags and adds the strike-through line.
                huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) productLogo.getLayoutParams();
                linearParams.height=height;
                productLogo.setLayoutParams(linearParams);
            }
        }

    }

}

/*
 * Shows products in a RecyclerView. The caller hands a list to bind, and onCreateViewHolder
 * inflates a row and lets ButterKnife fill the holder's view fields. onBindViewHolder then copies
 * one ProductEntity into that row: image, name, price with a "¥ " prefix, and a tap handler. Only
 * position 0 shows leftView. A tap opens either the native detail screen or an in-app web page,
 * chosen by the entity's active value.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MallNewGoodsAdapter extends RecyclerView.Adapter<MallNewGoodsAdapter.ViewHolder> {
    private Context mActivity;
    /**
     * Starts empty so getItemCount returns 0 before bind is called.
     */
    private List<ProductEntity> mData = new ArrayList<>();

    public MallNewGoodsAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list object itself and does not notify the RecyclerView, so the caller
     * must trigger a refresh after calling this.
     */
    public void bind(List<ProductEntity> mData) {
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_new_product_item, parent, false);
        ViewHolder v = new ViewHolder(view);
        return v;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The holder keeps the entity it last showed, and the click listener below reads it
        // through the captured final variable.
        final ProductEntity mEntity = mData.get(position);
        holder.mEntity = mEntity;
        // A null entry returns here, after holder.mEntity is set to null and the row's image,
        // texts and click listener are cleared.
        if (mEntity == null){
            holder.productLogo.setImageDrawable(null);
            holder.productName.setText("");
            holder.productPrice.setText("");
            holder.itemBody.setOnClickListener(null);
            return;
        }
        // Rows are recycled, so both branches are needed. A holder first shown at position 0 and
        // reused further down would otherwise keep leftView visible.
        if (position == 0){
            holder.leftView.setVisibility(View.VISIBLE);
        }else{
            holder.leftView.setVisibility(View.GONE);
        }
        LogUtil.d("mall_debug",mEntity.getProduct_name());
        GlideUtil.showImg(mActivity, mEntity.getImage(), holder.productLogo);
        holder.productName.setText(mEntity.getProduct_name());
        holder.productPrice.setText("¥ " + mEntity.getSell_price());
        LogUtil.d("mall_debug",mEntity.getProduct_name());
        // A new listener is set on every bind, so a recycled row always opens the product it
        // currently shows.
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty active value, or "second", goes to CommodityDetails with the
                // product id as the "productId" extra. Any other value opens the product's web
                // page, titled with the product name.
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


    class ViewHolder extends RecyclerView.ViewHolder {
        ProductEntity mEntity;
        View leftView;
        RoundImageView productLogo;
        TextView productName;
        TextView productPrice;
        LinearLayout itemBody;
        
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

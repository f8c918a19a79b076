/*
 * Binds a list of ProductEntity to RecyclerView rows built from the same row layout as
 * MallNewGoodsAdapter. Each row shows image, name and a "¥ "-prefixed price, and a tap goes to the
 * native detail screen or a web page depending on active. There is no null-entry branch, so every
 * list element must be non-null or binding throws.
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

import java.util.ArrayList;
import java.util.List;

public class MallTodayNewGoodsAdapter extends RecyclerView.Adapter<MallTodayNewGoodsAdapter.ViewHolder> {
    private Context mActivity;
    private List<ProductEntity> mData = new ArrayList<>();
    private ViewHolder view;
    public MallTodayNewGoodsAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Stores the caller's list without copying or notifying, so a refresh has to be triggered
     * separately.
     */
    public void bind(List<ProductEntity> mData) {
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_new_product_item, parent, false);
        this.view = new ViewHolder(view);
        return this.view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProductEntity mEntity = mData.get(position);
        holder.mEntity = mEntity;
        GlideUtil.showImg(mActivity, mEntity.getImage(), holder.productLogo);
        holder.productName.setText(mEntity.getProduct_name());
        holder.productPrice.setText("¥ " + mEntity.getSell_price());
        // Set on every bind so that a reused row opens the entity it now shows.
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty active value, or "second", opens CommodityDetails with the
                // "productId" extra. Any other value opens the product's web page titled with its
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
        // Reset to GONE first and then shown only for position 0, so a recycled holder never
        // carries the first row's visible leftView to another position.
        holder.leftView.setVisibility(View.GONE);
        if (position == 0){
            holder.leftView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static, so holders hold no reference to the adapter. ButterKnife.bind fills its fields
     * through the matching ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View leftView;
        ProductEntity mEntity;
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

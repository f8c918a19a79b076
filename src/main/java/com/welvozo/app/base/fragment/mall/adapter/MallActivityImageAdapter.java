/*
 * Fills an activity card with product tiles built from HomeActivityBean.ListsBean rows. Each tile
 * shows the image through GlideUtil and the price after a yen sign. bind sets both the rows and
 * the card type; only the tap handler reads the type. A tap builds an Intent whose target screen
 * and extra key depend on that type, and passes the product id as a string.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.zhongchou.CrowdfundingDetailActivity;
import com.welvozo.app.pojo.HomeActivityBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Product tiles inside an activity card of every type but 3 (seckill has its own adapter): image
 * and price. A tap opens the product: the crowdfunding detail for a crowdfunding card (type 4),
 * the product detail otherwise.
 */
public class MallActivityImageAdapter extends RecyclerView.Adapter<MallActivityImageAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productLogo;
        TextView sellprice;
        View itemBody;

        public ViewHolder(View view) {
            super(view);
            productLogo = view.findViewById(R.id.product_logo);
            sellprice = view.findViewById(R.id.sellprice);
            itemBody = view.findViewById(R.id.item_image_body);
        }
    }

    private List<HomeActivityBean.ListsBean> mData = new ArrayList<>();
    private int mType;
    private Context mActivity;

    public MallActivityImageAdapter(Context activiy) {
        this.mActivity = activiy;
    }

    /**
     * Keeps the list by reference; type is the card's activity type.
     */
    public void bind(List<HomeActivityBean.ListsBean> mDta, int type) {
        // A null list becomes an empty one. Nothing is notified here, so the caller refreshes the
        // adapter or attaches it after binding.
        this.mData = mDta == null ? new ArrayList<>() : mDta;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_image_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeActivityBean.ListsBean mEntity = mData.get(position);
        GlideUtil.showImg(mActivity, mEntity.getImg(), holder.productLogo);
        // The price is concatenated as it comes, with no formatting; for example, a sell_price of
        // 59.90 shows as ¥59.90.
        holder.sellprice.setText("¥" + mEntity.getSell_price());
        holder.itemBody.setOnClickListener(view -> {
            Intent intent;
            // Type 4 passes the id under product_id to the crowdfunding detail; every other type
            // passes it under productId to CommodityDetails, so each screen reads its own key.
            // Concatenating with "" turns the id into a string, so id 128 travels as "128".
            if (mType == 4) {
                intent = new Intent(mActivity, CrowdfundingDetailActivity.class);
                intent.putExtra("product_id", "" + mEntity.getId());
            } else {
                intent = new Intent(mActivity, CommodityDetails.class);
                intent.putExtra("productId", "" + mEntity.getId());
            }
            // mActivity should be an Activity. The Intent has no FLAG_ACTIVITY_NEW_TASK, which
            // Android requires when an activity is started from other kinds of context.
            mActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

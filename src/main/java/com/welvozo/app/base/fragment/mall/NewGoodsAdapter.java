/*
 * Shows ProductEntity items in a RecyclerView as cards with an image, name and price. A tap opens
 * either the native product detail screen or a web detail page, depending on the product's active
 * value. bind only replaces the list reference, so the caller refreshes the view afterwards.
 */
package com.welvozo.app.base.fragment.mall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAdapter extends RecyclerView.Adapter<NewGoodsAdapter.ViewHolder>{
    /**
     * Starts empty, so getItemCount is 0 before the first bind.
     */
    private List<ProductEntity> mData = new ArrayList<>();
    private Context mActivity;

    public NewGoodsAdapter(Context activity) {
        mActivity = activity;
    }

    public void bind(List<ProductEntity> data){
        mData = data;
    }
    @Override
    public NewGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_dataitem, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewGoodsAdapter.ViewHolder holder, int position) {
        final ProductEntity mEntity = mData.get(position);
        // Keeps the bound product on the holder so that it can be read back through the holder
        // later.
        holder.mEntity = mEntity;
        GlideUtil.showImg(mActivity, mEntity.getImage(), holder.productImg);
        holder.productName.setText(mEntity.getProduct_name());
        // The price text is the symbol, one space, then the sell price. Example: a symbol "$" and
        // a price "9.90" give "$ 9.90".
        holder.productPrice.setText(mEntity.getSymbol_price() + " " + mEntity.getSell_price());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // promotional products (other than "second") open the web detail page
                if (TextUtils.isEmpty(mEntity.getActive()) || "second".equals(mEntity.getActive())) {
                    // Products with no active value, or with active "second", open
                    // CommodityDetails with the product id in the "productId" extra.
                    Intent intent = new Intent(mActivity, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getProduct_id());
                    mActivity.startActivity(intent);
                } else {
                    // The web branch appends the product id to the detail path and passes the
                    // product name along.
                    Web.startWebActivity(mActivity,
                            "https://www.shop.example/wap/#/product/detail/" + mEntity.getProduct_id(),
                            mEntity.getProduct_name(), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView productImg;
        TextView productPrice;
        TextView productName;
        LinearLayout itemBody;
        ProductEntity mEntity;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four view fields from the item view through the matching binding class;
            // mEntity is set later, in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}

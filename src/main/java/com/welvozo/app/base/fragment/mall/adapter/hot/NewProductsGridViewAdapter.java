/*
 * GridView adapter for hot products; bindData fills it before it is set on a grid. Cells are
 * recycled through the convertView tag. Tapping a cell's image opens either the native product
 * details screen or a web product page, depending on the product's active value.
 */
package com.welvozo.app.base.fragment.mall.adapter.hot;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class NewProductsGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private Intent intent;
    private List<HotActiveVideoBean.HotsBean.ListBean> mData;


    public NewProductsGridViewAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
    }

    /**
     * Swaps in the list without copying it and without calling notifyDataSetChanged, so it should
     * run before the grid reads the adapter. If the list is null, getCount throws.
     */
    public void bindData(List<HotActiveVideoBean.HotsBean.ListBean> products) {
        mData = products;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its holder stored as the tag. A recycled cell reuses the
        // holder from its tag, so every cell reaching this method must have been built here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_products_gridview_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HotActiveVideoBean.HotsBean.ListBean mEntity = mData.get(position);
        GlideUtil.showImg(mContext, mEntity.getImage(), viewHolder.mImg);
        // Both texts and the listener are set on every call, so a recycled cell keeps nothing from
        // its previous product. The buy-count view shows the product name.
        viewHolder.mPrice.setText(mEntity.getSell_price());
        viewHolder.mOtherBuyCount.setText(mEntity.getProduct_name());
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String active = mEntity.getActive();
                // A null, empty or "second" active value opens CommodityDetails with productId.
                // Any other value opens the web detail page titled with the product name.
                if (TextUtils.isEmpty(active) || "second".equals(active)) {
                    Intent intent = new Intent(mContext, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getProduct_id());
                    mContext.startActivity(intent);
                } else {
                    Web.startWebActivity(mContext, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                }

            }
        });

        return convertView;
    }


    static class ViewHolder {

        @BindView(R.id.img)
        ImageView mImg;

        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.other_buy_count)
        TextView mOtherBuyCount;
        @BindView(R.id.product_layout)
        LinearLayout mProductLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

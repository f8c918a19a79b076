/*
 * Feeds a list of products into an adapter-backed view, one row per ProductEntity. getView reuses
 * a recycled row when one is given and keeps its holder in the view tag. It then fills the image,
 * name and price and attaches a click listener. A click opens a web detail page for products whose
 * active value is set and not "second". Otherwise it opens CommodityDetails with the product id.
 * bindData swaps the list in place without telling the view to refresh.
 */
package com.welvozo.app.mall.adapter;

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

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GridView_DataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before bindData is called.
     */
    private List<ProductEntity> list = new ArrayList<>();
    private Intent intent;

    public GridView_DataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up on the next
     * redraw. Passing null makes getCount throw.
     */
    public void bindData(List<ProductEntity> list) {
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A null view means nothing can be recycled. Inflating with the parent and false takes
        // layout params from the parent without attaching the row. Storing the holder in the tag
        // spares recycled rows the view lookups.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.gridview_dataitem, viewGroup, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final ProductEntity mEntity = list.get(position);
        GlideUtil.showImg(context, mEntity.getImage(), mHolder.productImg);
        mHolder.productName.setText(mEntity.getProduct_name());
        // The price is built from parts: a sell price of "12.50" gives "¥ 12.50" followed by the
        // mall_64 string.
        mHolder.productPrice.setText("¥ " + mEntity.getSell_price() + context.getString(R.string.mall_64));

        // A fresh listener replaces the old one on every bind, so a recycled row always opens the
        // product it currently shows.
        mHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and "". An empty active value, or exactly
                // "second", falls through to the native detail screen; any other value opens the
                // web page.
                if (!TextUtils.isEmpty(mEntity.getActive()) && !"second".equals(mEntity.getActive())) {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                    return;
                }
                Intent intent = new Intent(context, CommodityDetails.class);
                intent.putExtra("productId", mEntity.getProduct_id());
                context.startActivity(intent);

            }
        });
        return view;
    }

    class ViewHolder {
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

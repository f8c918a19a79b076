/*
 * Shows a grid of product cards for a store. Each card gets an image, a name, the price with its
 * symbol and a like-count line, plus a deduction line when getSd_money() is nonzero. Tapping a
 * card opens either a web product page or the native CommodityDetails screen, depending on the
 * product's active tag. Each new holder sizes its image as a square about half the display width,
 * which requires the context to be an Activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StoreDetailsAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as passed and may be null, in which case getCount reports no
     * items.
     */
    private List<ProductEntity> list = new ArrayList<>();
    private Context context;

    public StoreDetailsAdapter(Context context, List<ProductEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.storedetailsitem, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.productName.setText(list.get(i).getProduct_name());
        holder.productPrice.setText(list.get(i).getSymbol_price() + list.get(i).getSell_price());

        ProductEntity mEntity = list.get(i);
        // A missing amount counts as "0.00" so the BigDecimal below has text to parse. For
        // example, null hides linear_dikou, while "1.50" shows "1.50 SD".
        String binls = "0.00";
        if (mEntity.getSd_money() == null) {
            binls = "0.00";
        } else {
            binls = mEntity.getSd_money();
        }
        // compareTo ignores scale, so "0", "0.0" and "0.00" all count as zero and hide the line.
        // equals would treat those strings as different values.
        if (new BigDecimal(binls).compareTo(BigDecimal.ZERO) != 0) {
            holder.tv_dikoumoney.setText(binls + " SD");
            holder.linear_dikou.setVisibility(View.VISIBLE);
        } else {
            holder.linear_dikou.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, so a recycled card opens the product
        // it now shows.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A product with no active tag, or with "second", opens CommodityDetails by
                // product id. Any other non-empty tag opens the product's web page, titled with
                // the product name.
                if (!TextUtils.isEmpty(mEntity.getActive()) && !"second".equals(mEntity.getActive())) {
                    Web.startWebActivity(context, "https://www.mall-site.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                } else {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getProduct_id());
                    context.startActivity(intent);
                }

            }
        });
        GlideUtil.showImg(context, list.get(i).getImage_thumb(), holder.productImg);
        holder.productCollection.setText(list.get(i).getLook_num() + context.getString(R
            .string.mall_95like));
        return view;
    }

    class ViewHolder {
        @BindView(R.id.product_img) ImageView productImg;
        @BindView(R.id.product_name) TextView productName;
        @BindView(R.id.product_price) TextView productPrice;
        @BindView(R.id.product_collection) TextView productCollection;
        @BindView(R.id.chanpin) LinearLayout chanpin;
        @BindView(R.id.tv_dikoumoney) TextView tv_dikoumoney;
        @BindView(R.id.linear_dikou) LinearLayout linear_dikou;

        ViewHolder(View view) {
            // Runs once per inflated cell. The Activity cast below means creating a holder throws
            // ClassCastException for any other kind of context.
            ButterKnife.bind(this, view);
            // square image, half of the screen width minus margins
            int windowwidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px
                (context, 36)) / 2;
            // Both sides use windowwidth. If dip2px(context, 36) gives 108 on a 1080px-wide
            // display, the image is (1080 - 108) / 2 = 486px square. The size is set only here, so
            // recycled cells keep it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowwidth, windowwidth);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(params);
        }
    }
}

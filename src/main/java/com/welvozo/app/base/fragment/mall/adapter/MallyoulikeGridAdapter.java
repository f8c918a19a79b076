/*
 * Feeds product cells to an AdapterView through BaseAdapter. bindData swaps in the list. getView
 * inflates a cell only when no recycled view is offered, keeps the ViewHolder in the view's tag,
 * and then fills in the image, name, split price and struck-through market price. A tap opens the
 * native detail screen or a web page depending on active. Each new holder measures the screen and
 * makes the image a square half the usable width.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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

public class MallyoulikeGridAdapter extends BaseAdapter {
    private Context mActivity;
    private List<ProductEntity> list = new ArrayList<>();
    public MallyoulikeGridAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Stores the caller's list without copying and does not call notifyDataSetChanged.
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
        // The position doubles as the id, so an id names a slot, not a product, and changes when
        // the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means nothing can be recycled, so a cell is inflated and its holder
        // is stored in the tag. Otherwise the holder is read back from the tag, which skips the id
        // lookups and resizing.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.mall_youlike_product_item, viewGroup,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductEntity mEntity = list.get(i);
        holder.mEntity = mEntity;
        GlideUtil.showImg(mActivity, mEntity.getImage(), holder.productLogo);
        holder.productName.setText(mEntity.getProduct_name());

        // Split the rounded price into integer part and decimal part
        BigDecimal bd = new BigDecimal(mEntity.getSell_price());
        // ROUND_HALF_UP at scale 2 turns 3.125 into "3.13" and 7 into "7.00". The point is always
        // present, so for "3.13", before is "3" and after is ".13".
        bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        String aqi=bd.toString();
        int divide = aqi.indexOf(".");
        String before = aqi.substring(0,divide);
        String after = aqi.substring(divide,aqi.length());
        holder.productPrice.setText(before);
        holder.xiaoshu.setText(after);
        // No currency symbol is put before the market price here, unlike MallYouLikeGoodsAdapter.
        holder.huaxian.setText(mEntity.getMarket_price());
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
        return convertView;
    }


    /**
     * An inner class, not static, so its constructor can reach the adapter's mActivity for the
     * WindowManager lookup.
     */
    class ViewHolder {
        ProductEntity mEntity;
        RoundImageView productLogo;
        TextView productName;
        TextView productPrice;
        TextView huaxian;
        TextView xiaoshu;
        LinearLayout itemBody;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
            //获取屏幕宽度
            int screenWidth = wm.getDefaultDisplay().getWidth()- AllUtils.dip2px(mActivity,37);

            huaxian.getPaint().setAntiAlias(true);//抗锯齿
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Replaces the image's layout params with a square of half the usable width, such as
            // 485 by 485 px for the numbers above. Any size or margins from the layout XML are
            // dropped.
            productLogo.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2, screenWidth/2));

        }

    }

}

/*
 * Supplies product cards to an AdapterView through BaseAdapter. Each card shows an image, a name,
 * a price split into whole and decimal parts, a sales count, a struck-through market price and an
 * optional SD amount. getView keeps a ViewHolder in each view's tag, so inflating, view lookup and
 * square image sizing happen only when no recycled view is given. A tap opens either a web product
 * page or the CommodityDetails screen, chosen by the product's active value.
 */
package com.welvozo.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailsAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, so getCount returns 0 before bind.
     */
    private List<ProductEntity> list = new ArrayList<>();
    private Context context;

    public ProductDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is tolerated by getCount, which then reports 0 rows; the caller must call
     * notifyDataSetChanged after rebinding.
     */
    public void bind(List<ProductEntity> mList) {
        this.list = mList;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow positions and do not identify a product
        // across rebinds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing to reuse: inflate a card and store its holder in the
        // tag, so a later reuse can skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_productdetails, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductEntity mEntity = list.get(position);

        String sd_money = "0.00";
        // A null SD amount counts as zero. A string that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        if(mEntity.getSd_money()==null){
            sd_money = "0.00";
        }else{
            sd_money = mEntity.getSd_money();
        }

        // compareTo ignores scale, so "0", "0.0" and "0.00" all hide the SD label and amount,
        // while "1.5" shows "1.5 SD".
        if(new BigDecimal(sd_money).compareTo(BigDecimal.ZERO) !=0){
            holder.tv_dikoumoney.setText(sd_money+" SD");
            holder.tv_dikoumoney.setVisibility(View.VISIBLE);
            holder.tv_dikoutit.setVisibility(View.VISIBLE);
        }else{
            holder.tv_dikoutit.setVisibility(View.GONE);
            holder.tv_dikoumoney.setVisibility(View.GONE);
        }

        GlideUtil.showImg(context, mEntity.getImage_thumb(), holder.productImg);
        holder.productName.setText(mEntity.getProduct_name());
        // For sell_type 100, the pifa string is put before the name and the first 4 characters are
        // coloured blue. The combined text must be at least 4 characters long, or setSpan throws.
        if(mEntity.getSell_type()==100){
            ForegroundColorSpan cf = new ForegroundColorSpan(0XFF2484CF);
            SpannableStringBuilder ss = new SpannableStringBuilder(context.getString(R.string.pifa) + mEntity.getProduct_name());
            ss.setSpan(cf, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.productName.setText(ss);
        }

        String sell_price = "0.00";
        if (mEntity.getSell_price() == null) {
            sell_price = "0.00";
        } else {
            sell_price = mEntity.getSell_price();
        }
        // Rounding to scale 2 guarantees a "." in the string, so indexOf never returns -1. For
        // example, "12.345" becomes "12.35", which splits into "12" for the main price and ".35"
        // for the smaller decimal view.
        String sell_price_cal = new BigDecimal(sell_price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        int indexx = sell_price_cal.indexOf(".");

        String shuzi = sell_price_cal.substring(0, indexx);
        String xiaoshu = sell_price_cal.substring(indexx, sell_price_cal.length());

        // The currency symbol comes from the entity, while the market price below always uses "¥".
        holder.productPrice.setText(mEntity.getSymbol_price() + shuzi);
        holder.tv_xiaoshu.setText(xiaoshu);
        // Sales count placed between the mall_85 and mall_86 strings.
        holder.productCollection.setText(context.getString(R.string.mall_85) + mEntity.getSell_num() + context.getString(R.string.mall_86));
        holder.tv_huaxian.setText("¥" + mEntity.getMarket_price());
        // The listener is set again on every getView and captures this row's entity, so a recycled
        // card opens the product it currently shows.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty active value other than "second" opens the web detail page for the
                // product id. A null or empty active value, or "second", opens CommodityDetails
                // natively with a productId extra.
                if (!TextUtils.isEmpty(mEntity.getActive()) && !"second".equals(mEntity.getActive())) {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                } else {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", mEntity.getProduct_id());
                    context.startActivity(intent);
                }

            }
        });


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.product_img)
        RoundImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.product_collection)
        TextView productCollection;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;
        @BindView(R.id.xiaoshu)
        TextView tv_xiaoshu;
        @BindView(R.id.huaxian)
        TextView tv_huaxian;
        @BindView(R.id.tv_dikoutit)
        TextView tv_dikoutit;
        @BindView(R.id.tv_dikoumoney)
        TextView tv_dikoumoney;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            // The context must be an Activity. The image is square, with a side of half the
            // display width less dip2px(35); for example, 1080 - 105 = 975 gives 487px.
            int itemWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px(context, 35)) / 2;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(params);

            tv_huaxian.getPaint().setAntiAlias(true);//抗锯齿
            // OR-ing keeps the paint's existing flags and only adds the strike-through.
            tv_huaxian.getPaint().setFlags(tv_huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间线

        }
    }
}

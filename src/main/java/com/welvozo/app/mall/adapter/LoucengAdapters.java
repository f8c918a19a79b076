/*
 * Shows ProductEntity items as product cells, each with an image, a name, a price line and a
 * crossed-out original price. bindData supplies the list, and getView inflates item_louceng_list
 * rows whose ViewHolder binds its views with ButterKnife. The holder also sizes the image as a
 * square half the screen width. Each bind sets the price text by sell type and attaches a click
 * that opens the native details screen or a web detail page.
 */
package com.welvozo.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LoucengAdapters extends BaseAdapter {
    /**
     * Starts empty, so the adapter shows no rows until bindData is called.
     */
    private List<ProductEntity> list = new ArrayList<>();
    private  Intent intent;
    private Context context;
/**
 * The context must be an Activity, because ViewHolder casts it to read the window width.
 */
public LoucengAdapters(Context context) {
    this.context = context;

}
    /**
     * Stores the caller's list reference as is and does not call notifyDataSetChanged, so the
     * caller refreshes the view.
     */
    public void bindData(List<ProductEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_louceng_list, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        final ProductEntity mEntity = list.get(position);

        // Sell type 2 shows the score, plus " + ¥ " and the cash price when it is above zero. Type
        // 3 shows only the sell price with no crossed-out price. Any other type crosses out the
        // market price: symbol "¥", market "99", sell "79" gives "¥99" crossed and "¥79".
        if (mEntity.getSell_type() == 2) {//积分或者 积分与钱

            holder.productPrice.setText(context.getString(R.string.mall_sorce) + mEntity.getScore());

            // parseDouble throws if sell_price is null or not numeric.
            if (Double.parseDouble(mEntity.getSell_price()) > 0) {
                holder.productPrice.setText(context.getString(R.string.mall_sorce) + mEntity.getScore() + " + ¥ " + mEntity.getSell_price());
            }

            holder.huaxian.setText("");
        } else if (mEntity.getSell_type() == 3) {// 批发模式 商品原价
            holder.huaxian.setText("");
            holder.productPrice.setText(mEntity.getSymbol_price() + mEntity.getSell_price());

        } else { //正常的 商品原价
            holder.huaxian.setText(mEntity.getSymbol_price() + mEntity.getMarket_price());               //商品原价
            holder.productPrice.setText(mEntity.getSymbol_price() + mEntity.getSell_price());
        }
        GlideUtil.showImg(context,mEntity.getImage_thumb(),holder.productImg);
        holder.productName.setText(mEntity.getProduct_name());
        holder.productName.setText(mEntity.getProduct_name());

        // Type 100 also went through the default price branch above. Here the name gets the pifa
        // string as a prefix, and a fixed range of characters 0 to 4 is coloured, whatever the
        // prefix length.
        if (mEntity.getSell_type() == 100) {
            ForegroundColorSpan colorSpan30 = new ForegroundColorSpan(0xFF2484CF);
            SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.pifa) + mEntity.getProduct_name());

            builder.setSpan(colorSpan30, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productName.setText(builder);
        }
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or "second" active value opens CommodityDetails with productId; other
                // values open the web detail page.
                if (TextUtils.isEmpty(mEntity.getActive()) || "second".equals(mEntity.getActive())) {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId",mEntity.getProduct_id());
                    context.startActivity(intent);
                }else {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                }
            }
        });
        return convertView;
    }



     /**
      * Not static, because its constructor reads the adapter's context.
      */
     class ViewHolder {
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.huaxian)
        TextView huaxian;
         @BindView(R.id.chanpin)
         LinearLayout chanpin;
        public ViewHolder(View itemView) {
            // Fields are null until bind runs, so it must come before the paint and layout changes
            // below.
            ButterKnife.bind(this, itemView);
            huaxian.getPaint().setAntiAlias(true);//抗锯齿
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // Side is (window width minus 30dp in pixels) / 2: a 1080 px screen with dip2px
            // returning 90 gives a 495 by 495 image.
            int screenWith = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - AllUtils.dip2px(context, 30)) / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWith, screenWith);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(lp);
        }
    }
}

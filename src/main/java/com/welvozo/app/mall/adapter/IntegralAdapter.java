/*
 * Shows products as list rows, reading prices, points and counters from each ProductEntity.
 * getView reuses a recycled row and the holder in its tag. It sets the SD deduction line, the
 * category label, the price text by sell type, the struck-through market price, the image, the
 * name and the view and sales counts. A row click opens a web detail page or the native
 * CommodityDetails screen depending on the active value. The shop icon opens StoreDetails with the
 * product's user id, writing the shared intent field.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.my.Web;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//积分兑换
public class IntegralAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until bindData is called, so getCount starts at 0.
     */
    private List<ProductEntity> list = new ArrayList<>();
    private Intent intent;

    public IntegralAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list reference and does not notify the view of the change.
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
        // The position is used as the id, so ids shift when items move.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflates and binds only when no recycled row is offered. Otherwise the holder is taken
        // from the tag set at creation.
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.integral_list_item, viewGroup, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final ProductEntity mEntity = list.get(position);
        String sdMoney;
        // A missing SD amount becomes "0.00" so the BigDecimal constructor never receives null. A
        // non-numeric string would still make it throw NumberFormatException.
        if (mEntity.getSd_money() == null) {
            sdMoney = "0.00";
        } else {
            sdMoney = mEntity.getSd_money();
        }
        String symbol_price = mEntity.getSymbol_price();
        mHolder.priceUnit.setText(symbol_price);//设置商品单位
        BigDecimal sdzore = new BigDecimal(sdMoney);
        // compareTo is used rather than equals, so "0.00" and "0" both count as zero whatever
        // their scale. For example, "0.00" hides the deduction row, while "1.5" shows "1.5 SD".
        if (sdzore.compareTo(BigDecimal.ZERO) != 0) {
            mHolder.tv_dikoumoney.setText(sdMoney + " SD");
            mHolder.linear_dikou.setVisibility(View.VISIBLE);
        } else {
            mHolder.linear_dikou.setVisibility(View.GONE);
        }
        // Category 0 shows the label image and removes the struck-through price entirely. Other
        // categories hide the label with INVISIBLE, which keeps its space, and show the struck
        // price. Both branches set both views so a recycled row drops the previous item's state.
        if (mEntity.getCategory_id() == 0) {
            mHolder.productLable.setVisibility(View.VISIBLE);
            mHolder.huaxian.setVisibility(View.GONE);
            GlideUtil.showImg(context, R.mipmap.eve_product_type, mHolder.productLable);
        } else {
            mHolder.productLable.setVisibility(View.INVISIBLE);
            mHolder.huaxian.setVisibility(View.VISIBLE);
            mHolder.productLook.setText(mEntity.getLook_num() + context.getString(R.string.mall_95like));
        }

        // Sell type 2 shows the score. If the sell price parses above zero, both are joined: score
        // "100" and sell price "5.00" give "100 + ¥ 5.00". Double.parseDouble throws on a null or
        // non-numeric sell price.
        if (mEntity.getSell_type() == 2) {
            mHolder.productPrice.setText(mEntity.getScore());
            if (Double.parseDouble(mEntity.getSell_price()) > 0) {
                mHolder.productPrice.setText(mEntity.getScore() + " + ¥ " + mEntity.getSell_price());
            }
            mHolder.huaxian.setText("");
        } else if (mEntity.getSell_type() == 3) {
            mHolder.huaxian.setText("");
            mHolder.productPrice.setText(mEntity.getSell_price());
        } else {
            //设置划线金额
            mHolder.huaxian.setText(symbol_price + mEntity.getMarket_price());
            //设置商品价格
            mHolder.productPrice.setText(mEntity.getSell_price());
        }
        //商品图片
        GlideUtil.showImg(context, mEntity.getImage_thumb(), mHolder.productImg);
        // Only sell type 100 shows the type badge. The GONE branch is needed so a recycled row
        // does not keep the badge from an earlier item.
        if (mEntity.getSell_type() == 100) {
            mHolder.productType.setVisibility(View.VISIBLE);
        } else {
            mHolder.productType.setVisibility(View.GONE);
        }
        mHolder.productName.setText(mEntity.getProduct_name());
        mHolder.productLook.setText(mEntity.getLook_num() + context.getString(R.string.mall_95like));
        // Shows the sales count after the mall_91 label, for example the label, then ":  ", then
        // 42.
        mHolder.productFreight.setText(context.getString(R.string.mall_91) + ":  " + mEntity.getSell_num());
        //设置划线
        mHolder.huaxian.getPaint().setAntiAlias(true);
        // OR-ing the strike-through flag keeps the paint's other flags. Repeating it on every bind
        // changes nothing once the flag is set.
        mHolder.huaxian.getPaint().setFlags(mHolder.huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // Replaced on each bind, so the listener always captures the entity of the current
        // position.
        mHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null or empty active, or exactly "second", leads to CommodityDetails. Any other
                // non-empty value opens the web page and returns early.
                if (!TextUtils.isEmpty(mEntity.getActive()) && !"second".equals(mEntity.getActive())) {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + mEntity.getProduct_id(), mEntity.getProduct_name(), null);
                    return;
                }
                Intent intent = new Intent(context, CommodityDetails.class);
                intent.putExtra("productId", mEntity.getProduct_id());
                context.startActivity(intent);
            }
        });

        //进入该店铺
        mHolder.productGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new intent, so no extras carry over from a previous click
                // even though the field is shared by all rows.
                intent = new Intent(context, StoreDetails.class);
                intent.putExtra("shopId", mEntity.getUser_id());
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
        @BindView(R.id.huaxian)
        TextView huaxian;
        @BindView(R.id.product_freight)
        TextView productFreight;
        @BindView(R.id.product_look)
        TextView productLook;
        @BindView(R.id.product_go_shop)
        ImageView productGoShop;
        @BindView(R.id.product_type)
        TextView productType;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;
        @BindView(R.id.product_lable)
        ImageView productLable;
        @BindView(R.id.price_unit)
        TextView priceUnit;
        @BindView(R.id.tv_dikoumoney)
        TextView tv_dikoumoney;
        @BindView(R.id.linear_dikou)
        LinearLayout linear_dikou;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

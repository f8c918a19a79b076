/*
 * Builds the product rows of one delivery group on the order confirmation screen, with the price
 * split into whole and fractional parts. Each row shows a points value when the product has a
 * positive score, or else its sell price with the currency symbol. Views are bound through
 * ButterKnife into a ViewHolder that is stored as the row's tag and reused when the list recycles
 * the row.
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

import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderItemNewAtapter extends BaseAdapter {
    private List<ConfirmOrderBean_list_products_product_list> list = new ArrayList<ConfirmOrderBean_list_products_product_list>();
    private Context context;
    private Intent intent;

    public ConfirmOrderItemNewAtapter(Context context, List<ConfirmOrderBean_list_products_product_list> list) {
        this.list = list;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
//        convertView为null的时候初始化Item布局和ViewHolder对象，否则直接取ViewHolde对象
        if (convertView == null) {
            // Binding happens only for newly inflated rows, and the holder built here is the one
            // later read back from recycled rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.confirmorder_item_item_new, parent, false);
            viewHolder = new ViewHolder(convertView); //ButterKnife的初始化
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConfirmOrderBean_list_products_product_list bean = list.get(position);
        GlideUtil.showImg(context, bean.getImage(), viewHolder.img);
        viewHolder.title.setText(bean.getProduct_name());
        viewHolder.shuxing.setText(bean.getSpec_name());
        viewHolder.sum.setText("x" + bean.getTotal_num());

        // The points branch is taken only for a non-empty score above zero. An empty or zero score
        // falls back to the sell price. A non-numeric score makes parseDouble throw.
        if (!TextUtils.isEmpty(bean.getScore()) && Double.parseDouble(bean.getScore()) > 0) {

            // Rounding to two places half-up gives a plain string that always contains a decimal
            // point, which the split below relies on. For example, "12.345" becomes "12.35", shown
            // as "12" and ".35".
            String s1 = new BigDecimal(bean.getScore()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            int i = s1.indexOf(".");
            String s2 = s1.substring(0, i);//小数点前面
            String s3 = s1.substring(i, s1.length());//小数点后面
            viewHolder.money.setText(s2);
            viewHolder.xiaoshu.setText(s3);
            // In points mode the label is the points text resource, not a currency symbol.
            viewHolder.biaozhi.setText(context.getString(R.string.mall_sorce));
        } else {
            // The price goes through the same two-place split, e.g. "8" becomes "8.00", shown as
            // "8" and ".00".
            String s1 = new BigDecimal(bean.getSell_price()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            int i = s1.indexOf(".");
            String s2 = s1.substring(0, i);//小数点前面
            String s3 = s1.substring(i, s1.length());//小数点后面
            viewHolder.money.setText(s2);
            viewHolder.xiaoshu.setText(s3);
            viewHolder.biaozhi.setText(bean.getSymbol_price());
        }
        return convertView;
    }

    /**
     * Each annotated field is filled by the matching id in the row layout when the constructor
     * runs.
     */
    class ViewHolder {
        //使用一个构造方法实现ButterKnife的初始化
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.shuxing)
        TextView shuxing;
        @BindView(R.id.biaozhi)
        TextView biaozhi;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.xiaoshu)
        TextView xiaoshu;
        @BindView(R.id.pricelin)
        LinearLayout pricelin;
        @BindView(R.id.sum)
        TextView sum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

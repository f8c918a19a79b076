/*
 * Binds a list of orders to rows with a fixed set of action buttons, rebuilding each row's product
 * views on every bind. The single click listener given to the constructor serves every button and
 * the product area, each tagged with its row position so the listener can look up the order.
 * Buttons are hidden by reSetButton and then shown according to the order's status, isRefund and
 * isReject. Prices always use the cash format.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

public class OrdersallFragmentAdapter extends BaseAdapter {
    private List<Order.OrderInfo> list;
    private Context context;

    private int mNowStatus;

    private View.OnClickListener mClickListener;
    /**
     * Compared with orderInfo.isRefund and orderInfo.isReject; only a value of exactly 1 reveals
     * the refund or return-goods button.
     */
    private final int CAN_REFUND_VALUE = 1;
    private final int CAN_REJECT_VALUE = 1;

    /**
     * Keeps the caller's list itself, so rows show what it holds when getView runs. All button
     * clicks go to mClickListener, which reads the Integer tag to find the order.
     */
    public OrdersallFragmentAdapter(Context context, List<Order.OrderInfo> list, int nowStatus, View.OnClickListener mClickListener) {
        this.list = list;
        this.context = context;
        this.mNowStatus = nowStatus;
        this.mClickListener = mClickListener;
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
        // The position serves as the id, so ids do not follow an order when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OrdersallFragmentAdapter.ViewHolder viewHolder = null;
        // Views are looked up only for a newly inflated row. Recycled rows take the holder from
        // their tag, so everything below must be applied again on each call.
        if (convertView == null) {
            viewHolder = new OrdersallFragmentAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ordersallfragment_item, viewGroup, false);
            viewHolder.contact_seller_btn = (Button) convertView.findViewById(R.id.contact_seller_btn);
            viewHolder.pay_btn = (Button) convertView.findViewById(R.id.pay_btn);
            viewHolder.refund_btn = (Button) convertView.findViewById(R.id.refund_btn);
            viewHolder.get_confirm_btn = (Button) convertView.findViewById(R.id.get_confirm_btn);
            viewHolder.rate_btn = (Button) convertView.findViewById(R.id.rate_btn);
            viewHolder.cancel_order_btn = (Button) convertView.findViewById(R.id.cancel_order_btn);
            viewHolder.look_email_btn = (Button) convertView.findViewById(R.id.look_email_btn);
            viewHolder.return_goods_btn = (Button) convertView.findViewById(R.id.return_goods_btn);
            viewHolder.ll_product_list = (LinearLayout) convertView.findViewById(R.id.ll_product_list);
            viewHolder.shopname = (TextView) convertView.findViewById(R.id.shopname);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.product_num_info = (TextView) convertView.findViewById(R.id.product_num_info);
            viewHolder.product_price_info = (TextView) convertView.findViewById(R.id.product_price_info);
            viewHolder.product_email_info = (TextView) convertView.findViewById(R.id.product_email_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrdersallFragmentAdapter.ViewHolder) convertView.getTag();
        }
        Order.OrderInfo orderInfo = list.get(position);
        viewHolder.shopname.setText(orderInfo.supplyName);
        viewHolder.status.setText(orderInfo.statusname);
        viewHolder.product_num_info.setText(String.format(context.getString(R.string.order_product_num), orderInfo.numberTotal));
        // The total always uses the cash format with sellPriceTotal, with no points check. Postage
        // always uses the shipping-fee format with yunfei.
        viewHolder.product_price_info.setText(String.format(context.getString(R.string.order_pay_total), orderInfo.sellPriceTotal));
        viewHolder.product_email_info.setText(String.format(context.getString(R.string.order_email_pay), orderInfo.yunfei));
        // Tags are set again on every bind because a recycled row may now show another position.
        viewHolder.cancel_order_btn.setTag(position);
        viewHolder.cancel_order_btn.setOnClickListener(mClickListener);
        viewHolder.pay_btn.setTag(position);
        viewHolder.pay_btn.setOnClickListener(mClickListener);
        viewHolder.refund_btn.setTag(position);
        viewHolder.refund_btn.setOnClickListener(mClickListener);
        viewHolder.get_confirm_btn.setTag(position);
        viewHolder.get_confirm_btn.setOnClickListener(mClickListener);
        viewHolder.look_email_btn.setTag(position);
        viewHolder.look_email_btn.setOnClickListener(mClickListener);
        viewHolder.return_goods_btn.setTag(position);
        viewHolder.return_goods_btn.setOnClickListener(mClickListener);
        viewHolder.rate_btn.setTag(position);
        viewHolder.rate_btn.setOnClickListener(mClickListener);
        viewHolder.contact_seller_btn.setTag(position);
        viewHolder.contact_seller_btn.setOnClickListener(mClickListener);
        viewHolder.ll_product_list.setTag(position);
        viewHolder.ll_product_list.setOnClickListener(mClickListener);

        // Clears the products left by the order this recycled row last showed, before adding the
        // current ones. An empty ext list leaves the area empty.
        viewHolder.ll_product_list.removeAllViews();
        for (Order.OrderProduct product : list.get(position).ext) {
            View view = LayoutInflater.from(context).inflate(R.layout.order_product_item, viewHolder.ll_product_list, false);
            TextView product_name = (TextView) view.findViewById(R.id.product_name);
            TextView product_attri = (TextView) view.findViewById(R.id.product_attri);
            TextView product_price = (TextView) view.findViewById(R.id.product_price);
            TextView product_num = (TextView) view.findViewById(R.id.product_num);
            ImageView product_img = (ImageView) view.findViewById(R.id.product_img);
            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
            product_price.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));

            String img_url = product.image;
            GlideUtil.showImg(context, img_url, product_img);
            viewHolder.ll_product_list.addView(view);
        }

        // Buttons are hidden first on every tab, so a recycled row keeps none of the previous
        // order's buttons. The switch below only ever makes buttons visible.
        reSetButton(viewHolder);
        // 0 shows cancel and pay. 1 shows refund only when isRefund is 1. 2 and 3 share
        // confirm-receipt and logistics, plus return-goods when isReject is 1. 4 shows rate. Any
        // other status shows none of these.
        switch (orderInfo.status) {
            case 0://待付款
                viewHolder.cancel_order_btn.setVisibility(View.VISIBLE);
                viewHolder.pay_btn.setVisibility(View.VISIBLE);
                break;
            case 1://待发货
                if (orderInfo.isRefund == CAN_REFUND_VALUE) {
                    viewHolder.refund_btn.setVisibility(View.VISIBLE);
                }
                break;
            case 2://待收货
            case 3://待评价
                viewHolder.get_confirm_btn.setVisibility(View.VISIBLE);
                viewHolder.look_email_btn.setVisibility(View.VISIBLE);
                if (orderInfo.isReject == CAN_REJECT_VALUE) {
                    viewHolder.return_goods_btn.setVisibility(View.VISIBLE);
                }
                break;
            case 4://已完成
                viewHolder.rate_btn.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * Caches the row's views found at inflation, so rebinding skips findViewById.
     */
    private class ViewHolder {
        private TextView shopname;
        private TextView status;
        private LinearLayout ll_product_list;
        private List<View> productsView;

        private TextView product_num_info;
        private TextView product_price_info;
        private TextView product_email_info;

        private TextView product_name;
        private TextView product_attri;
        private TextView product_price;
        private TextView product_num;
        private ImageView product_img;
        private Button cancel_order_btn;
        private Button pay_btn;
        private Button get_confirm_btn;
        private Button refund_btn;
        private Button look_email_btn;
        private Button contact_seller_btn;
        private Button return_goods_btn;
        private Button rate_btn;
    }

    /**
     * The contact button is neither hidden here nor shown anywhere else, so it keeps the
     * visibility set in the layout.
     */
    private void reSetButton(ViewHolder viewHolder) {
        viewHolder.cancel_order_btn.setVisibility(View.GONE);
        viewHolder.pay_btn.setVisibility(View.GONE);
        viewHolder.refund_btn.setVisibility(View.GONE);
        viewHolder.get_confirm_btn.setVisibility(View.GONE);
        viewHolder.look_email_btn.setVisibility(View.GONE);
        viewHolder.return_goods_btn.setVisibility(View.GONE);
        viewHolder.rate_btn.setVisibility(View.GONE);
    }
}

/*
 * Binds a list of orders to list rows, one row per order, and rebuilds that order's product views
 * inside the row on every bind. Each action button, the checkbox and the product area share the
 * one click listener given to the constructor, and each carries its row position as a tag so the
 * listener can look up the order. Button visibility is first reset and then chosen from the
 * order's status, logistics type, invoice state and the tab status fixed at construction.
 * Re-evaluating a single product goes through a separate listener, set later by setter, instead of
 * the shared click listener.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the holder cached in each recycled view's tag, a row keeps no state of its own, so
 * every call to getView must reset anything an earlier order may have changed.
 */
public class OrdersFragmentAdapter extends BaseAdapter {
    private List<Order.OrderInfo> list;
    private Context context;

    /**
     * Tab status fixed at construction: 1 lets unpaid orders show the pay checkbox, and -1 or 6
     * turns on the per-product evaluate labels for orders whose is_eval is non-zero.
     */
    private int mNowStatus;

    public void setReEvaluateBtnLisener(ReEvaluateBtnLisener mReEvaluateBtnLisener) {
        this.mReEvaluateBtnLisener = mReEvaluateBtnLisener;
    }

    /**
     * Optional and set through the setter above. It is read only when an evaluate label is
     * clicked, so it may be set after rows are bound, and a null value makes the click do nothing.
     */
    public ReEvaluateBtnLisener mReEvaluateBtnLisener;

    private View.OnClickListener mClickListener;
    /**
     * Matched against orderInfo.isRefund: only a value of exactly 1 reveals the refund button for
     * an order awaiting shipment.
     */
    private final int CAN_REFUND_VALUE = 1;
    private final int CAN_REJECT_VALUE = 1;

    /**
     * Keeps the caller's list object itself, so rows show whatever that list holds when getView
     * runs. The click listener receives clicks from every tagged view and must read the view's
     * Integer tag to find the order.
     */
    public OrdersFragmentAdapter(Context context, List<Order.OrderInfo> list, int nowStatus, View.OnClickListener mClickListener) {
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
        // The position doubles as the id, so ids do not stay with an order when the list is
        // reordered or changed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OrdersFragmentAdapter.ViewHolder viewHolder = null;
        // Views are looked up only when a new row is inflated. Recycled rows reuse the holder
        // stored in their tag, so all data-dependent state must be set again below on every call.
        if (convertView == null) {
            viewHolder = new OrdersFragmentAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ordersallfragment_item, viewGroup, false);
            viewHolder.contact_seller_btn = (Button) convertView.findViewById(R.id.contact_seller_btn);
            // Made visible once at inflation and never hidden by reSetButton, so the contact
            // button shows on every order.
            viewHolder.contact_seller_btn.setVisibility(View.VISIBLE);
            viewHolder.pay_btn = (Button) convertView.findViewById(R.id.pay_btn);
            viewHolder.refund_btn = (Button) convertView.findViewById(R.id.refund_btn);
            viewHolder.get_confirm_btn = (Button) convertView.findViewById(R.id.get_confirm_btn);
            viewHolder.rate_btn = (Button) convertView.findViewById(R.id.rate_btn);
            viewHolder.cancel_order_btn = (Button) convertView.findViewById(R.id.cancel_order_btn);
            viewHolder.look_peisong_btn = (Button) convertView.findViewById(R.id.look_peisong_btn);
            viewHolder.look_email_btn = (Button) convertView.findViewById(R.id.look_email_btn);
            viewHolder.return_goods_btn = (Button) convertView.findViewById(R.id.return_goods_btn);
            viewHolder.ll_product_list = (LinearLayout) convertView.findViewById(R.id.ll_product_list);
            viewHolder.diff_price_btn = (Button) convertView.findViewById(R.id.diff_price_btn);
            viewHolder.invoice_btn = (Button) convertView.findViewById(R.id.invoice_btn);
            viewHolder.notice_send_btn = (Button) convertView.findViewById(R.id.notice_send_btn);
            viewHolder.shopname = (TextView) convertView.findViewById(R.id.shopname);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.checkPay = (CheckBox) convertView.findViewById(R.id.checkpay);
            viewHolder.re_evluate_btn = (Button) convertView.findViewById(R.id.re_evluate_btn);
            viewHolder.product_num_info = (TextView) convertView.findViewById(R.id.product_num_info);
            viewHolder.product_price_info = (TextView) convertView.findViewById(R.id.product_price_info);
            viewHolder.product_email_info = (TextView) convertView.findViewById(R.id.product_email_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrdersFragmentAdapter.ViewHolder) convertView.getTag();
        }
        Order.OrderInfo orderInfo = list.get(position);
        viewHolder.shopname.setText(orderInfo.supplyName);
        viewHolder.status.setText(orderInfo.statusname);
        viewHolder.product_num_info.setText(String.format(context.getString(R.string.order_product_num), orderInfo.numberTotal));
        // Points win only when no cash is due. For example, scoreTotal "20" with sellPriceTotal
        // "0" shows the points label plus 20, while "20" with "15.50" is overwritten with the
        // cash-total format. Both fields are parsed as doubles, so a null or non-numeric string
        // throws here.
        if (Double.parseDouble(orderInfo.scoreTotal) > 0) {//积分
            viewHolder.product_price_info.setText(context.getString(R.string.mall_373) + orderInfo.scoreTotal);
            if (Double.parseDouble(orderInfo.sellPriceTotal) > 0) {//金额
                viewHolder.product_price_info.setText(String.format(context.getString(R.string.order_pay_total), orderInfo.sellPriceTotal));
            }
        } else {//金额
            viewHolder.product_price_info.setText(String.format(context.getString(R.string.order_pay_total), orderInfo.sellPriceTotal));
        }
        //6线下，不显示邮费
        String sellType = orderInfo.ext.get(0).sellType;

        // Only the first product's sellType decides the label, so an order with an empty ext list
        // fails at get(0) above. Type "6" shows a fixed service-fee prefix followed by yunfei
        // instead of the shipping-fee format.
        if (sellType.equals("6")) {
            viewHolder.product_email_info.setText("服务费" + orderInfo.yunfei);
        } else {
            viewHolder.product_email_info.setText(String.format(context.getString(R.string.order_email_pay), orderInfo.yunfei));
        }
        // Tags are set again on every bind because a recycled row may now stand for a different
        // position. The shared listener tells the buttons apart by view and finds the order by
        // this tag.
        viewHolder.cancel_order_btn.setTag(position);
        viewHolder.cancel_order_btn.setOnClickListener(mClickListener);
        viewHolder.pay_btn.setTag(position);
        viewHolder.pay_btn.setOnClickListener(mClickListener);
        viewHolder.refund_btn.setTag(position);
        viewHolder.refund_btn.setOnClickListener(mClickListener);
        viewHolder.get_confirm_btn.setTag(position);
        viewHolder.get_confirm_btn.setOnClickListener(mClickListener);
        viewHolder.look_peisong_btn.setTag(position);
        viewHolder.look_peisong_btn.setOnClickListener(mClickListener);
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
        viewHolder.re_evluate_btn.setTag(position);
        viewHolder.re_evluate_btn.setOnClickListener(mClickListener);
        viewHolder.diff_price_btn.setTag(position);
        viewHolder.diff_price_btn.setOnClickListener(mClickListener);
        viewHolder.notice_send_btn.setTag(position);
        viewHolder.notice_send_btn.setOnClickListener(mClickListener);
        viewHolder.checkPay.setTag(position);
        viewHolder.checkPay.setOnClickListener(mClickListener);
        // Both states are written so that a recycled checkbox never keeps the tick of the order it
        // showed before.
        if (orderInfo.isChecked) {
            viewHolder.checkPay.setChecked(true);
        } else {
            viewHolder.checkPay.setChecked(false);
        }
        // -2 hides the invoice button, while 0, -1, 1 and 2 show it and pick its label; 1 and 2
        // share the same text. Any other value leaves visibility and text as the previous order on
        // this recycled row left them.
        switch (orderInfo.is_open_invoice) {
            case -2:
                viewHolder.invoice_btn.setVisibility(View.GONE);
                break;
            case 0:
                viewHolder.invoice_btn.setVisibility(View.VISIBLE);
                viewHolder.invoice_btn.setText(R.string.kkfp);
                break;
            case 1:
                viewHolder.invoice_btn.setVisibility(View.VISIBLE);
                viewHolder.invoice_btn.setText(R.string.ckfp);
                break;
            case -1:
                viewHolder.invoice_btn.setVisibility(View.VISIBLE);
                viewHolder.invoice_btn.setText(R.string.kfp);
                break;
            case 2:
                viewHolder.invoice_btn.setVisibility(View.VISIBLE);
                viewHolder.invoice_btn.setText(R.string.ckfp);
                break;
        }
        viewHolder.invoice_btn.setTag(position);
        viewHolder.invoice_btn.setOnClickListener(mClickListener);
        // Product rows are rebuilt from scratch on each bind. Without clearing, a recycled row
        // would keep the previous order's products ahead of the new ones.
        viewHolder.ll_product_list.removeAllViews();
        View view;
        for (Order.OrderProduct product : list.get(position).ext) {
            view = LayoutInflater.from(context).inflate(R.layout.order_product_item, viewHolder.ll_product_list, false);
            TextView product_name = (TextView) view.findViewById(R.id.product_name);
            TextView product_attri = (TextView) view.findViewById(R.id.product_attri);
            TextView product_price = (TextView) view.findViewById(R.id.product_price);
            TextView product_num = (TextView) view.findViewById(R.id.product_num);
            ImageView product_img = (ImageView) view.findViewById(R.id.product_img);
            TextView evluate_btn = (TextView) view.findViewById(R.id.evluate_btn);
            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
            // Same rule as the order total, applied per product. With points only, the label shows
            // product.score. Any cash total replaces it with a yen sign and sellPrice, so "10"
            // points plus "5.00" cash shows the yen sign followed by sellPrice.
            if (Double.parseDouble(product.scoreTotal) > 0) {//积分
                product_price.setText(context.getString(R.string.mall_sorce) + product.score);
                if (Double.parseDouble(product.sellPriceTotal) > 0) {//金额
                    product_price.setText("¥" + product.sellPrice);
                }
            } else {//金额
                product_price.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));
            }

            String img_url = product.image;
            GlideUtil.showImg(context, img_url, product_img);
            viewHolder.ll_product_list.addView(view);

            // The label appears only on the -1 and 6 tabs, for orders whose is_eval is non-zero,
            // and is hidden elsewhere. Each product view is freshly inflated, so the grey branch
            // has no old click listener to clear.
            if ((mNowStatus == -1 || mNowStatus == 6) && orderInfo.is_eval != 0) {
                if (product.isCanReEvluate()) {
                    evluate_btn.setText(context.getString(R.string.mall_375));
                    evluate_btn.setVisibility(View.VISIBLE);
                    evluate_btn.setTextColor(ContextCompat.getColor(context, R.color.red));
                    // Wraps just this product in a new one-element list. The listener field is
                    // read at click time, so a listener set after binding is still used.
                    evluate_btn.setOnClickListener(view1 -> {
                        ArrayList<Order.OrderProduct> itemsBeans = new ArrayList<>();
                        itemsBeans.add(product);
                        if (mReEvaluateBtnLisener != null) {
                            mReEvaluateBtnLisener.reEvaluate(itemsBeans);
                        }
                    });
                } else {
                    evluate_btn.setText(context.getString(R.string.mall_376));
                    evluate_btn.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
                    evluate_btn.setVisibility(View.VISIBLE);
                }
            } else {
                evluate_btn.setVisibility(View.GONE);
            }

        }

        // Hide every status-driven button first, then show only those the order's fields call for.
        // The invoice button, the checkbox and the contact button are handled separately and are
        // not touched here.
        reSetButton(viewHolder);
        if (orderInfo.logistics_type == 2) {
            viewHolder.look_peisong_btn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.look_peisong_btn.setVisibility(View.GONE);
        }
        // Hidden by default, so only an unpaid order on tab 1 shows it, even when this row was
        // recycled from such an order.
        viewHolder.checkPay.setVisibility(View.GONE);
        // Status picks the buttons. 0 shows cancel and pay. 1 shows notice-send, plus refund when
        // isRefund is 1 and the price-difference button when fill_price_difference_status is 1. 2
        // shows confirm-receipt and logistics. 3 shows logistics, rate when is_eval is 0, and
        // re-evaluate when any product qualifies. Any other status shows none of them.
        switch (orderInfo.status) {
            case 0://待付款
                if (mNowStatus == 1) {
                    viewHolder.checkPay.setVisibility(View.VISIBLE);
                }
                viewHolder.cancel_order_btn.setVisibility(View.VISIBLE);
                viewHolder.pay_btn.setVisibility(View.VISIBLE);
                break;
            case 1://待发货退款
                if (orderInfo.isRefund == CAN_REFUND_VALUE) {
                    viewHolder.refund_btn.setVisibility(View.VISIBLE);
                }
                viewHolder.notice_send_btn.setVisibility(View.VISIBLE);
                if (orderInfo.fill_price_difference_status == 1) {
                    viewHolder.diff_price_btn.setVisibility(View.VISIBLE);
                }
                break;
            case 2://待收货
                viewHolder.get_confirm_btn.setVisibility(View.VISIBLE);
                viewHolder.look_email_btn.setVisibility(View.VISIBLE);
                break;
            case 3://待评价
                if (orderInfo.is_eval==0) {
                    viewHolder.rate_btn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rate_btn.setVisibility(View.GONE);
                }
                // A null or empty result hides the button. The list is fetched twice, once for
                // each check.
                if (orderInfo.getCanReEvulateProduct() != null && orderInfo.getCanReEvulateProduct().size() > 0) {
                    viewHolder.re_evluate_btn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.re_evluate_btn.setVisibility(View.GONE);
                }
                viewHolder.look_email_btn.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so rebinding a recycled row skips findViewById.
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
        private Button look_peisong_btn;
        private Button look_email_btn;
        private Button contact_seller_btn;
        private Button return_goods_btn;
        private Button rate_btn;
        private Button re_evluate_btn;
        private Button notice_send_btn;
        private CheckBox checkPay;
        private Button invoice_btn;
        private Button diff_price_btn;
    }

    /**
     * Hides the status-driven buttons that getView may reveal. look_peisong_btn is set again right
     * afterwards from logistics_type.
     */
    private void reSetButton(ViewHolder viewHolder) {
        viewHolder.cancel_order_btn.setVisibility(View.GONE);
        viewHolder.pay_btn.setVisibility(View.GONE);
        viewHolder.refund_btn.setVisibility(View.GONE);
        viewHolder.get_confirm_btn.setVisibility(View.GONE);
        viewHolder.look_email_btn.setVisibility(View.GONE);
        viewHolder.look_peisong_btn.setVisibility(View.GONE);
        viewHolder.return_goods_btn.setVisibility(View.GONE);
        viewHolder.rate_btn.setVisibility(View.GONE);
        viewHolder.notice_send_btn.setVisibility(View.GONE);
        viewHolder.re_evluate_btn.setVisibility(View.GONE);
        viewHolder.diff_price_btn.setVisibility(View.GONE);
    }

    /**
     * Callback for the red evaluate label; getView always passes a list holding just the clicked
     * product.
     */
    public interface ReEvaluateBtnLisener {
        void reEvaluate(ArrayList<Order.OrderProduct> items);
    }
}

/*
 * Lists payment rules, one row per OrderPayRule.Conf, each with a title and a nested list of
 * wallets built from that rule's conf_detail entries. getView gives every row a new
 * PayWalletAdatper over a fresh list, fills it with PayWallet objects and notifies it. A tap on a
 * wallet row or its checkbox unchecks the checkboxes that inner adapter has recorded, checks the
 * tapped one and reports the position through the NoticeListener. Each inner adapter copies the
 * listener when it is created, so setNotice has to come before the rows are built; a tap with no
 * listener throws.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式适配器
 */

public class PaymentOptionsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderPayRule.Conf> list;//接受数据
    private List<CheckBox> mCheckBoxes = new ArrayList<>();
    private NoticeListener notice;

    public PaymentOptionsAdapter(Context context, List<OrderPayRule.Conf> list) {
        super();
        this.list = list;
        this.context = context;
    }

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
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
        return i;
    }


    /**
     * Holds the inner adapter of the row bound most recently; each getView replaces it, and the
     * refill below notifies this one, which is the adapter just set on the row.
     */
    PayWalletAdatper adatper;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewListHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewListHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pay_wallet_list, viewGroup, false);
            viewHolder.ruleName = (TextView) view.findViewById(R.id.rule_name);
            viewHolder.mListView = (ListView) view.findViewById(R.id.listview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewListHolder) view.getTag();
        }
        viewHolder.ruleName.setText(list.get(i).title);

        // The inner adapter holds this row's own mPayWallets reference, so the refill below shows
        // after notifyDataSetChanged.
        List<OrderPayRule.PayWallet> mPayWallets = new ArrayList<>();
        adatper = new PayWalletAdatper(context, mPayWallets);
        adatper.notice = notice;
        viewHolder.mListView.setAdapter(adatper);

        // subList(i, i + 1) walks only the conf at this position, so the loop body runs once per
        // bind. A conf with null or empty conf_detail leaves the row's wallet list empty.
        if (list != null && list.size() > 0) {
            for (OrderPayRule.Conf conf : list.subList(i, i + 1)) {
                List<OrderPayRule.ConfDetail> confDetails = conf.conf_detail;
                if (confDetails != null && confDetails.size() > 0) {
                    // The row's list is refilled from this row's conf only.
                    mPayWallets.clear();
                    for (OrderPayRule.ConfDetail detail : confDetails) {
                        // Copies each detail into a PayWallet: wallet_en becomes the type that
                        // picks a fallback logo, and limit_min and limit_max become the payment
                        // bounds.
                        OrderPayRule.PayWallet wallet = new OrderPayRule.PayWallet();
                        wallet.type = detail.wallet_en;
                        wallet.name = detail.wallet_cn;
                        wallet.balance = detail.balance;
                        wallet.ratio = detail.ratio;
                        wallet.minPayNum = detail.limit_min;
                        wallet.maxPayNum = detail.limit_max;
                        wallet.isEdit = detail.is_edit;
                        mPayWallets.add(wallet);
                    }
                    // Tells the inner list that wallets were added after setAdapter, so it lays
                    // out the new count.
                    adatper.notifyDataSetChanged();
                }
            }

        }
        return view;
    }

    private class PayWalletAdatper extends BaseAdapter {
        private Context context;
        private List<OrderPayRule.PayWallet> list;//接受数据
        /**
         * Records the checkboxes made by this inner adapter so a tap can clear them all; it spans
         * one rule's row, so checkboxes under other rules are not cleared.
         */
        private List<CheckBox> mCheckBoxes = new ArrayList<>();
        private NoticeListener notice;

        public PayWalletAdatper(Context context, List<OrderPayRule.PayWallet> list) {
            super();
            this.list = list;
            this.context = context;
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
            return i;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            PayWalletAdatper.ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new PayWalletAdatper.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.pay_wallet_item, viewGroup, false);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.img = (ImageView) view.findViewById(R.id.img);
                viewHolder.guanxi = (TextView) view.findViewById(R.id.guanxi);
                viewHolder.select = (CheckBox) view.findViewById(R.id.select);
                view.setTag(viewHolder);
            } else {
                viewHolder = (PayWalletAdatper.ViewHolder) view.getTag();
            }
            OrderPayRule.PayWallet wallet = list.get(position);
            viewHolder.name.setText(wallet.name);
            viewHolder.guanxi.setText(wallet.memo);
            String logo = wallet.logo;
            // A non-empty logo URL wins; otherwise the type prefix picks a bundled icon, WeiXin
            // and ZhiFuBao to their own images and anything else to the launcher icon. type must
            // be non-null here because startsWith is called on it.
            if (!TextUtils.isEmpty(logo)) {
                GlideUtil.showImg(context, logo, viewHolder.img);
            } else {
                String type = wallet.type;
                if (type.startsWith("WeiXin")) {
                    GlideUtil.showImg(context, R.mipmap.weixin, viewHolder.img);
                } else if (type.startsWith("ZhiFuBao")) {
                    GlideUtil.showImg(context, R.mipmap.alipay, viewHolder.img);
                } else {
                    GlideUtil.showImg(context, R.mipmap.ic_launcher, viewHolder.img);
                }
            }

            // Each checkbox view is recorded once, even when its row view is recycled.
            if (!mCheckBoxes.contains(viewHolder.select)) {
                mCheckBoxes.add(viewHolder.select);
            }
            // Both the row and its checkbox get a listener bound to this position, so either tap
            // selects the wallet; recycled rows get new listeners with their new position.
            view.setOnClickListener(new onclick(viewHolder.select, position));
            viewHolder.select.setOnClickListener(new onclick(viewHolder.select, position));

            return view;
        }

        private class ViewHolder {
            private TextView name;
            private TextView guanxi;
            private ImageView img;
            private CheckBox select;
        }

        private class onclick implements View.OnClickListener {
            private CheckBox mCheckBox;
            private int position;

            private onclick(CheckBox checkBoxs, int position) {
                super();
                this.mCheckBox = checkBoxs;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Clearing first keeps at most one recorded checkbox checked: with wallet 0
                // checked, tapping wallet 2 unchecks 0, checks 2 and reports 2.
                for (CheckBox box : mCheckBoxes) {
                    box.setChecked(false);
                }
                mCheckBox.setChecked(true);
                notice.setChecked(position);
            }
        }

    }


    /**
     * Kept in the row tag so a recycled rule row reuses its title and inner list view without new
     * lookups.
     */
    private class ViewListHolder {
        private TextView ruleName;
        private ListView mListView;
    }

}

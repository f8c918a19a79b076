/*
 * Binds each payment entry of an order to a row showing the wallet name and amount, reusing the
 * row views the list hands back.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.Order;

import java.util.List;

/**
 * The ways an order was paid (wallet name and the amount taken from it), one row each.
 */
public class PayWalletAdapter extends BaseAdapter {
    private Context context;
    private List<Order.PayInfo> list;

    public PayWalletAdapter(Context context, List<Order.PayInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView do not check for null, so only this count
        // guards against it.
        return list == null ? 0 : list.size();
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
        // Inflated only when no recycled view is offered; the parent gives layout parameters, and
        // attachToRoot is false because the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_pay_wallet_item, parent, false);
        }
        // Every bind sets both texts, so a reused row keeps nothing from its former payment.
        Order.PayInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.pay_wallet_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.pay_wallet_number)).setText(info.number);
        return convertView;
    }
}

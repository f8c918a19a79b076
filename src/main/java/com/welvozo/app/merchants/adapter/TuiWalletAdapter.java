package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.AuditingOnLineBean;

import java.util.List;

/**
 * The amounts a refund pays back, one way (wallet, points...) a row.
 */
public class TuiWalletAdapter extends BaseAdapter {
    private final Context context;
    private final List<AuditingOnLineBean.RefundFee> list;

    public TuiWalletAdapter(Context context, List<AuditingOnLineBean.RefundFee> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tuiwallet_item, parent, false);
        }
        AuditingOnLineBean.RefundFee item = list.get(position);
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.moneyTextView)).setText("¥" + item.getAmount());
        return convertView;
    }
}

package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.Wallet;

import java.util.List;

/**
 * The wallet grid of the legacy wallet screen: each cell shows a wallet's display name and value.
 */
public class WalletAdapter extends BaseAdapter {
    private Context context;
    private List<Wallet.WalletItem> list;

    public WalletAdapter(Context context, List<Wallet.WalletItem> list) {
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_grid_item, parent, false);
        }
        Wallet.WalletItem item = list.get(position);
        // key holds the display name and value the balance (see Wallet.getData).
        ((TextView) convertView.findViewById(R.id.wallet_item_name)).setText(item.key);
        ((TextView) convertView.findViewById(R.id.wallet_item_value)).setText(item.value);
        return convertView;
    }
}

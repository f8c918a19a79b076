package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * The wallet grid used when four or more wallets follow the header wallet: logo, name, balance.
 */
public class WalletAdapterNew extends BaseAdapter {
    private Context context;
    private List<WalletInfo.Wallet> list;

    public WalletAdapterNew(Context context, List<WalletInfo.Wallet> list) {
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
        WalletInfo.Wallet wallet = list.get(position);
        GlideUtil.showImg(context, wallet.getLogo(), (ImageView) convertView.findViewById(R.id.wallet_item_logo));
        ((TextView) convertView.findViewById(R.id.wallet_item_name)).setText(wallet.getName());
        ((TextView) convertView.findViewById(R.id.wallet_item_value)).setText(wallet.getBalance());
        return convertView;
    }
}

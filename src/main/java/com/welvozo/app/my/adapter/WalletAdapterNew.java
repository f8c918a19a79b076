/*
 * Fills the wallet grid cells through RowListAdapter, which inflates wallet_grid_item and calls
 * bindView with each wallet; GlideUtil loads the logo from the wallet's logo address.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * The wallet grid used when four or more wallets follow the header wallet: logo, name, balance.
 */
public class WalletAdapterNew extends RowListAdapter<WalletInfo.Wallet> {

    public WalletAdapterNew(Context context, List<WalletInfo.Wallet> list) {
        super(context, R.layout.wallet_grid_item, list);
    }

    @Override
    protected void bindView(View view, WalletInfo.Wallet wallet) {
        // context is inherited from RowListAdapter; all three views are set on every bind, so a
        // recycled cell shows nothing of the wallet it held before.
        GlideUtil.showImg(context, wallet.getLogo(), (ImageView) view.findViewById(R.id.wallet_item_logo));
        ((TextView) view.findViewById(R.id.wallet_item_name)).setText(wallet.getName());
        ((TextView) view.findViewById(R.id.wallet_item_value)).setText(wallet.getBalance());
    }
}

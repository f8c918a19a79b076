package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.my.Wallet;

import java.util.List;

/**
 * The wallet grid of the legacy wallet screen: each cell shows a wallet's display name and value.
 */
public class WalletAdapter extends RowListAdapter<Wallet.WalletItem> {

    public WalletAdapter(Context context, List<Wallet.WalletItem> list) {
        super(context, R.layout.wallet_grid_item, list);
    }

    @Override
    protected void bindView(View view, Wallet.WalletItem item) {
        // key holds the display name and value the balance (see Wallet.getData).
        ((TextView) view.findViewById(R.id.wallet_item_name)).setText(item.key);
        ((TextView) view.findViewById(R.id.wallet_item_value)).setText(item.value);
    }
}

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
 * The two-column wallet row used when two wallets follow the header wallet; the balance is shown
 * as its integer part and its decimal part.
 */
public class WalletThreeAdapter extends RowListAdapter<WalletInfo.Wallet> {

    public WalletThreeAdapter(Context context, List<WalletInfo.Wallet> list) {
        super(context, R.layout.wallet_three_item, list);
    }

    @Override
    protected void bindView(View view, WalletInfo.Wallet wallet) {
        GlideUtil.showImg(context, wallet.getLogo(), (ImageView) view.findViewById(R.id.wallet_item_logo));
        ((TextView) view.findViewById(R.id.wallet_item_name)).setText(wallet.getName());
        ((TextView) view.findViewById(R.id.wallet_item_value)).setText(wallet.getZBalance());
        ((TextView) view.findViewById(R.id.wallet_item_decimal)).setText(wallet.getXBalance());
    }
}

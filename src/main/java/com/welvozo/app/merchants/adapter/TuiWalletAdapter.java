/*
 * Lists the AuditingOnLineBean.RefundFee entries in tuiwallet_item rows, each with its name and
 * its amount after a ¥ sign.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.AuditingOnLineBean;

import java.util.List;

/**
 * The amounts a refund pays back, one way (wallet, points...) a row.
 */
public class TuiWalletAdapter extends RowListAdapter<AuditingOnLineBean.RefundFee> {

    public TuiWalletAdapter(Context context, List<AuditingOnLineBean.RefundFee> list) {
        super(context, R.layout.tuiwallet_item, list);
    }

    /**
     * The amount is shown as stored, without any rounding or formatting.
     */
    @Override
    protected void bindView(View view, AuditingOnLineBean.RefundFee item) {
        ((TextView) view.findViewById(R.id.nameTextView)).setText(item.getName());
        ((TextView) view.findViewById(R.id.moneyTextView)).setText("¥" + item.getAmount());
    }
}

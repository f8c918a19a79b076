/*
 * Fills two-line image-text rows with received payments: the inherited bindView writes the payer
 * and amount, then this one adds the note.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.welvozo.app.mall.bean.ReceiptRecordBean;
import com.welvozo.app.shop.R;

/**
 * Received quick payments: payer, amount, note.
 */
public class ReceiptRecordAdapter extends TextListAdapter<ReceiptRecordBean> {

    public ReceiptRecordAdapter(Context context) {
        super(context, R.layout.mall_image_text_item);
    }

    @Override
    protected void bindView(View view, ReceiptRecordBean item) {
        super.bindView(view, item);
        ((TextView) view.findViewById(R.id.mall_item_text2)).setText(item.getRemark());
        // The layout carries an image that these rows do not use, so it is hidden after the texts
        // are set.
        view.findViewById(R.id.mall_item_img).setVisibility(View.GONE);
    }

    @Override
    protected CharSequence text(ReceiptRecordBean item) {
        return item.getNickname() + "  ¥" + item.getPay_total();
    }
}

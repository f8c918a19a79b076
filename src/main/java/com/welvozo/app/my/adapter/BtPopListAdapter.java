package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.R;

import java.util.List;

/**
 * The rows of the bottom pop-up list (BottomButton): one text per row.
 */
public class BtPopListAdapter extends RowListAdapter<String> {

    public BtPopListAdapter(Context context, List<String> list) {
        super(context, R.layout.me_text_item, list);
    }

    @Override
    protected void bindView(View view, String item) {
        ((TextView) view.findViewById(R.id.text)).setText(item);
    }
}

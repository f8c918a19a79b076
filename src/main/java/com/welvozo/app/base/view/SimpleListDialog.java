/*
 * Builds a dialog from a layout with a title and a list, each string becoming one row; a tap
 * outside cancels it. Row taps reach only the listener given to setOnItemClickListener.
 */
package com.welvozo.app.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.R;

import java.util.List;

/**
 * Dialog with an optional title and a list of texts to pick from. The caller's item listener
 * decides what to do and dismisses the dialog.
 */
public class SimpleListDialog extends Dialog {
    private final ListView mList;

    public SimpleListDialog(Context context, String title, List<String> items) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_simple_list_dialog, null);
        TextView titleView = view.findViewById(R.id.simple_list_title);
        titleView.setText(title);
        // An empty or null title hides the title view instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mList = view.findViewById(R.id.simple_list);
        mList.setAdapter(new ArrayAdapter<>(context, R.layout.views_simple_list_item, R.id.simple_list_text, items));
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    /**
     * With no listener set, a row tap does nothing and the dialog stays open.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }
}

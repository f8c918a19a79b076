/*
 * Supplies VirtualKeyboardView's grid with one TextView per key, taking each key's text from the
 * "name" entry of its map. The list is held by reference, so changes the keyboard makes to it show
 * up when cells are next drawn.
 */
package com.welvozo.app.im.ui.view.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.xsyimlibray.R;

import java.util.List;
import java.util.Map;

/**
 * Keys of VirtualKeyboardView; the last one (position 11) is backspace.
 */
public class KeyBoardAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Map<String, String>> mValueList;

    public KeyBoardAdapter(Context context, List<Map<String, String>> valueList) {
        mContext = context;
        mValueList = valueList;
    }

    public void setValueList(List<Map<String, String>> valueList) {
        mValueList = valueList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash.
        return mValueList == null ? 0 : mValueList.size();
    }

    @Override
    public Object getItem(int position) {
        return mValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are TextViews made below, and a new one is built only when none is handed
        // in.
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(mContext);
            key.setGravity(Gravity.CENTER);
            // The size 22 is in sp, the unit setTextSize uses by default. Each cell is 52dp high.
            key.setTextSize(22);
            key.setTextColor(Color.BLACK);
            key.setBackgroundColor(Color.WHITE);
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (52 * mContext.getResources().getDisplayMetrics().density)));
        }
        // Position 11 always shows the delete label from resources, whatever its map holds.
        if (position == 11) {
            key.setText(R.string.keyboard_del);
        } else {
            key.setText(mValueList.get(position).get("name"));
        }
        return key;
    }
}

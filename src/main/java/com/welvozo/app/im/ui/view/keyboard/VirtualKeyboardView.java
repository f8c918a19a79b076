/*
 * Builds the keypad in code: a 36dp hide strip on top and a three-column GridView below. The
 * grid's 1px spacing over a light grey background shows as lines between the white keys. The
 * twelve key maps live in mValueList, which is filled before the adapter is made. The adapter
 * holds that same list, so both initValueList methods refill it in place. No key handling is set
 * here; getGridView and getLayoutBack expose the views for that.
 */
package com.welvozo.app.im.ui.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.im.ui.view.keyboard.adapter.KeyBoardAdapter;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.HashMap;

/**
 * The amount keypad of the red-packet pages: a "hide" strip over a 4 x 3 grid of keys
 * (1-9, ".", 0, backspace). Positions: 0-8 digits 1-9, 9 the dot, 10 the 0, 11 backspace. Each
 * key's text is its "name".
 */
public class VirtualKeyboardView extends LinearLayout {

    /**
     * This list is shared with the adapter. Each entry maps "name" to the key's text.
     */
    private final ArrayList<Map<String, String>> mValueList = new ArrayList<>();
    private final GridView mGridView;
    private final TextView mLayoutBack;
    private final KeyBoardAdapter mKeyBoardAdapter;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        float density = context.getResources().getDisplayMetrics().density;
        mLayoutBack = new TextView(context);
        mLayoutBack.setText(R.string.keyboard_hide);
        mLayoutBack.setGravity(Gravity.CENTER);
        mLayoutBack.setTextColor(Color.DKGRAY);
        addView(mLayoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (36 * density)));
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        mGridView.setHorizontalSpacing(1);
        mGridView.setVerticalSpacing(1);
        mGridView.setBackgroundColor(Color.LTGRAY);
        // This has to run before the adapter is built, so the grid starts with the amount keys.
        initValueList_1();
        mKeyBoardAdapter = new KeyBoardAdapter(context, mValueList);
        mGridView.setAdapter(mKeyBoardAdapter);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Keys for an amount: the dot is a key.
     */
    public ArrayList<Map<String, String>> initValueList_1() {
        return fill(".");
    }

    /**
     * Keys for a count: the dot's place is blank.
     */
    public ArrayList<Map<String, String>> initValueList_2() {
        return fill("");
    }

    private ArrayList<Map<String, String>> fill(String dot) {
        // The same list object is cleared and refilled rather than replaced, so the adapter's
        // reference stays valid.
        mValueList.clear();
        // i runs from 1 to 12 and lands at index i - 1. So 10 puts the dot at index 9, 11 puts the
        // zero at 10, and 12 puts an empty name at 11, which the adapter shows as backspace.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", dot);
            } else if (i == 11) {
                map.put("name", "0");
            } else {
                map.put("name", "");
            }
            mValueList.add(map);
        }
        return mValueList;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return mValueList;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public TextView getLayoutBack() {
        return mLayoutBack;
    }

    public KeyBoardAdapter getKeyBoardAdapter() {
        return mKeyBoardAdapter;
    }
}

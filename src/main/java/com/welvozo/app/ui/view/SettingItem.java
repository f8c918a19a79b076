/*
 * Builds a clickable settings row by inflating its layout into itself and setting the title from
 * an XML attribute; the rest of the row comes from that layout.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * One settings row: a title on the left and an arrow on the right. XML: app:si_title.
 */
public class SettingItem extends RelativeLayout {

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated views to this layout lets findViewById on this view reach the
        // title.
        LayoutInflater.from(context).inflate(R.layout.views_setting_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        ((TextView) findViewById(R.id.setting_item_title)).setText(a.getString(R.styleable.SettingItem_si_title));
        a.recycle();
        // Made clickable so the row takes touches and shows its pressed state even before a click
        // listener is set.
        setClickable(true);
    }
}

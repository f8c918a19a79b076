/*
 * Bottom-anchored popup that lists the given strings above a cancel button, and the constructor
 * shows it right away. When lightOff is set, it dims the host activity's window to half alpha and
 * restores full alpha when the popup is dismissed. After construction, callers attach item
 * handling with setOnItemClickListener and close the popup with dismiss.
 */
package com.welvozo.app.my.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvozo.app.R;
import com.welvozo.app.my.adapter.BtPopListAdapter;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

/**
 * @condition: 下部弹窗
 */
public class BottomButton {
    private View popView;
    private ListView listview;
    private PopupWindow popupWindow;

    public BottomButton(final Activity context, List<String> strings, boolean lightOff) {
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(context).inflate(R.layout.bt_poplist, null);
                listview = (ListView) popView.findViewById(R.id.listview);
                listview.setAdapter(new BtPopListAdapter(context, strings));
                popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing here also fires the dismiss listener, so a dimmed background
                        // is restored on cancel as well.
                        popupWindow.dismiss();
                    }
                });
            }
            // Full width with the height wrapped to the list; the final true makes the window
            // focusable, so it receives input such as the back key.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // A fully transparent background drawable, so only the inflated layout is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            if (lightOff) {
                // The window is dimmed before the popup shows, and the dismiss listener below
                // undoes it, so any path that closes the popup returns the alpha to 1.0.
                AllUtils.backgroundAlpha(0.5f, context.getWindow());
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        AllUtils.backgroundAlpha(1.0f, context.getWindow());
                    }
                });
            }
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        } else {
            if (lightOff) {
                AllUtils.backgroundAlpha(0.5f, context.getWindow());
            }
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Uses the list inflated in the constructor. The handler does not close the popup, so call
     * dismiss from it when a choice should close it.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listview.setOnItemClickListener(onItemClickListener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

/*
 * Wraps one Toast that uses a custom inflated view of an icon and text, fixed to the short
 * duration. The text is set once, in the constructor. hideImg and setGravity change that same
 * toast and take effect on the next show().
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.R;

/**
 * Toast with an icon above its text; hideImg leaves the text alone.
 */
public class ToastView {
    private final Toast mToast;
    private final View mImg;

    public ToastView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.views_toast, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        mImg = view.findViewById(R.id.toast_img);
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    public void hideImg() {
        // GONE rather than INVISIBLE, so the layout closes up around the text.
        mImg.setVisibility(View.GONE);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}

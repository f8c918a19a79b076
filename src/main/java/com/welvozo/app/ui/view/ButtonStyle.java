/*
 * Gives a button touch feedback through its opacity: it is drawn at 60% while pressed and at full
 * opacity otherwise.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button that shows its pressed state by dimming itself.
 */
public class ButtonStyle extends AppCompatButton {

    public ButtonStyle(Context context) {
        super(context);
    }

    public ButtonStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // This runs on both press and release, so the alpha returns to 1 when the press ends.
        setAlpha(pressed ? 0.6f : 1f);
    }
}

/*
 * Reads sizes from the context's display metrics, while the status bar height is taken from the
 * system resources and needs no context.
 */
package com.welvozo.app.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthPixels(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the status bar, from the system's dimension. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // The dimension is looked up by name, and when it is missing the id is 0 and the height is
        // returned as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

/*
 * Posts runnable to run on view's next animation frame.
 */
package com.welvozo.app.my.zoom;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}

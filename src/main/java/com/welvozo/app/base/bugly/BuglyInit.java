package com.welvozo.app.base.bugly;

import android.util.Log;

/**
 * Plain stand-in for the crash-reporting and hot-patch service (Bugly / Tinker), which cannot be
 * had here: nothing is installed, reported or patched; the call is only logged.
 */
public class BuglyInit {
    private static final String TAG = "BuglyInit";

    /** Would install the hot-patch loader; here it only logs that no patching is done. */
    public static void installTinker() {
        Log.i(TAG, "hot patch service not available; nothing installed");
    }
}

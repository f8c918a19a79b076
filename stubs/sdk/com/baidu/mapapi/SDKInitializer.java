// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context for the other map stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    /** The context given to initialize (null before). */
    public static Context getContext() {
        return sContext;
    }
}

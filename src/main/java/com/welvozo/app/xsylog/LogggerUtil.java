/*
 * Thin static pass-throughs to android.util.Log, one pair for each level (debug, info, warn,
 * error). The tag passes through untouched, and each message goes through String.valueOf before it
 * is logged. The second method of each pair also passes the Throwable on to Log, which appends its
 * stack trace to the entry.
 */
package com.welvozo.app.xsylog;

import android.util.Log;

/**
 * Log output of the chat code (android.util.Log; a null message is written as "null").
 */
public class LogggerUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

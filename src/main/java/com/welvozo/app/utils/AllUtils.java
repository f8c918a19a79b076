package com.welvozo.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the shop screens: dp/px conversion, dimming a window behind a popup, and the
 * display of server times (Unix seconds as strings; 13 digits are taken as milliseconds).
 */
public class AllUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Dims (alpha < 1) or restores (1) the window behind a popup. */
    public static void backgroundAlpha(float bgAlpha, Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public static int getDisplayMetricsWidth(WindowManager wm) {
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** Free bytes of the external storage (of the data partition when none is mounted). */
    public static long getFreeSpace() {
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath()
                : Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /** The current time in milliseconds, as a string; used to name saved pictures. */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Unix time as "yyyy-MM-dd HH:mm:ss"; text that is no time is returned as it is. */
    public static String times(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Unix time as "yyyy-MM-dd"; text that is no time (e.g. a date already) is returned as it is. */
    public static String getTimeNYR(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", before "yyyy-MM-dd". */
    public static String formatDisplayTime(String time) {
        long ms = toMillis(time);
        if (ms < 0) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        Date date = new Date(ms);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前" within a month, then "yyyy-MM-dd". */
    public static String getTimeFormatText(String time) {
        return TimeUtil.getTimeFormatText(time);
    }

    static long toMillis(String time) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time.trim())) {
            return -1;
        }
        String t = time.trim();
        long value = Long.parseLong(t);
        return t.length() >= 13 ? value : value * 1000L;
    }

    private static String format(String time, String pattern) {
        long ms = toMillis(time);
        if (ms < 0) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}

package com.welvozo.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat and the record lists. Methods with a long take milliseconds; those with a
 * String take Unix time (seconds, or milliseconds when 13 digits long).
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** Messages closer than this share one time stamp in the chat. */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000L;

    private static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    public static String getMMddHHMM(long ms) {
        return format(ms, "MM-dd HH:mm");
    }

    public static String getYYYYMMddHHMM(long ms) {
        return format(ms, "yyyy-MM-dd HH:mm");
    }

    public static String getYYYYMMdd(long ms) {
        return format(ms, "yyyy-MM-dd");
    }

    /** Unix time as "yyyy-MM-dd HH:mm"; text that is no time is returned as it is. */
    public static String getStrTime(String time) {
        long ms = AllUtils.toMillis(time);
        return ms < 0 ? (time == null ? "" : time) : getYYYYMMddHHMM(ms);
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前" within a month, then "yyyy-MM-dd". */
    public static String getTimeFormatText(String time) {
        long ms = AllUtils.toMillis(time);
        if (ms < 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - ms;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return getYYYYMMdd(ms);
    }

    /** A chat message's time stamp: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else with the year. */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else {
                pattern = "MM-dd HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) <= INTERVAL_IN_MILLISECONDS;
    }
}

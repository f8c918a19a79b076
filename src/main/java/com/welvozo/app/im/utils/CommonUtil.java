package com.welvozo.app.im.utils;

import com.welvozo.app.Injection;
import com.welvozo.app.im.XsyInitData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Number and time texts of the chat's money screens, and the do-not-disturb check. Times are epoch
 * seconds (13 digits are taken as milliseconds).
 */
public class CommonUtil {

    /** Two decimals, e.g. 5 gives "5.00". */
    public static String formatBalance(float balance) {
        return new DecimalFormat("0.00").format(balance);
    }

    public static String formatBalance(Float balance) {
        return formatBalance(balance == null ? 0f : balance.floatValue());
    }

    /** Two digits, e.g. 5 gives "05". */
    public static String doubleInt(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** The string resource filled with the arguments. */
    public static String formatStr(int resId, Object... args) {
        return String.format(Injection.provideContext().getString(resId), args);
    }

    /**
     * Hour of the day, "HH", of a do-not-disturb time: the do-not-disturb screen places its seconds
     * of the day on today's date in UTC+8, so the time of day is read in UTC+8.
     */
    public static String formatHour(long time) {
        return timeOfDay(time, "HH");
    }

    /** "HH:mm", as formatHour. */
    public static String formatHourMinus(long time) {
        return timeOfDay(time, "HH:mm");
    }

    /** "yyyy-MM-dd HH:mm", the time of a red packet or transfer. */
    public static String formatRedPacket(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm", the time of a pushed notice. */
    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * True while do-not-disturb is on and the time of day lies in its window (begin and end in
     * seconds since midnight; a window over midnight, e.g. 21:00 to 09:00, is allowed).
     */
    public static boolean isDisturbTime() {
        GlobalSettingsProvider provider = XsyInitData.getInstance().getSettingsProvider();
        if (provider == null || !provider.isDisturbPattern()) {
            return false;
        }
        long[] window = provider.getDisturbPatternTime();
        if (window == null || window.length < 2) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        long now = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
        long begin = window[0];
        long end = window[1];
        if (begin <= end) {
            return now >= begin && now < end;
        }
        return now >= begin || now < end;
    }

    private static String timeOfDay(long time, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new Date(time * 1000L));
    }

    private static String format(long time, String pattern) {
        long ms = time > 100000000000L ? time : time * 1000L;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}

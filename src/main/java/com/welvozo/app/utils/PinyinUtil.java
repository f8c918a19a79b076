package com.welvozo.app.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * Pinyin letters of names, for the letter indexes and for searching by initials. Each Chinese
 * character gives the first letter of its reading, found from its place in the GB2312 level-1 table
 * (which is ordered by pinyin); letters and digits stay (letters upper case); other characters are
 * dropped. There is no full-syllable table here, so formatToPinYin gives the initials as well,
 * e.g. "北京" gives "BJ".
 */
public class PinyinUtil {
    private static final Charset GBK = Charset.forName("GBK");
    /** First GB2312 code of each initial's block, and the end of level 1. */
    private static final int[] BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
            54481, 55290};
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String formatToPinYin(String text) {
        return formatAbbrToPinYin(text);
    }

    /** The initial of each character, e.g. "张三a" gives "ZSA". */
    public static String formatAbbrToPinYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toUpperCase(c));
                }
            } else {
                char initial = initial(c);
                if (initial != 0) {
                    sb.append(initial);
                }
            }
        }
        return sb.toString();
    }

    /** The index letter of a pinyin string: its first letter upper case, or "#". */
    public static String firstPinYin(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static char initial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        if (bytes.length != 2) {
            return 0;
        }
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}

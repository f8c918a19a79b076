/*
 * Trims and upper-cases the number, then validates it by length: the 15-digit form by its birth
 * date only, and the 18-character form by pattern, birth date and weighted check character.
 */
package com.welvozo.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number: 18 characters with a valid birth date and check
 * character (ISO 7064 MOD 11-2), or the old 15-digit form with a valid birth date.
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15) {
            // Characters 7 to 12 hold yyMMdd, and "19" is put in front to make a full year.
            return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits mod 11 selects the expected last character, so a
        // remainder of 2 requires 'X'.
        return CHECK[sum % 11] == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects dates such as 19990230 instead of rolling them over, and dates in
        // the future or before 1900 are refused too.
        f.setLenient(false);
        try {
            Date d = f.parse(yyyyMMdd);
            return d.getTime() <= System.currentTimeMillis() && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }
}

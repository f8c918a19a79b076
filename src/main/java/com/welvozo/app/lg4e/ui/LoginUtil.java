package com.welvozo.app.lg4e.ui;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks shared by the login screens.
 */
public class LoginUtil {
    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}

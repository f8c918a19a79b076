package com.welvozo.app.utils;

import android.os.Build;

/**
 * The device's maker, model and Android version (sent with bug reports).
 */
public class PhoneUtil {

    public static String getphoneManufactor() {
        return Build.MANUFACTURER;
    }

    public static String getphoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

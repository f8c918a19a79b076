package com.welvozo.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's own flags in the preferences file "app_preference": first start ("isfirst", cleared by
 * the guide), the version last started, privacy consent and the measured soft keyboard height
 * ("keyBoardHeight").
 */
public class PreferenceManager {
    private static final String NAME = "app_preference";
    private static final String KEY_FIRST = "isfirst";
    private static final String KEY_VERSION = "versionCode";
    private static final String KEY_AGREE_PRIVACY = "agreePrivacyPolicy";
    private static final String KEY_KEYBOARD_HEIGHT = "keyBoardHeight";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context) {
        return getSharedPreferences(context).edit();
    }

    /** True until the guide has been shown once. */
    public static boolean isFirst(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_FIRST, true);
    }

    /**
     * True when the app was updated since the last start. The current version is stored; a start
     * with no version stored yet (the first one) counts as not new.
     */
    public static boolean isNewVersion(Context context) {
        int current = getVersionCode(context);
        int stored = getSharedPreferences(context).getInt(KEY_VERSION, -1);
        if (stored != current) {
            edit(context).putInt(KEY_VERSION, current).apply();
        }
        return stored != -1 && stored != current;
    }

    public static boolean isAgreePrivacyPolicy(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setAgreePrivacyPolicy(Context context) {
        edit(context).putBoolean(KEY_AGREE_PRIVACY, true).apply();
    }

    /** The soft keyboard height stored by the login screens, 0 if not measured yet. */
    public static int keyBoardHeight(Context context) {
        return getSharedPreferences(context).getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

/*
 * Stores the chosen code in a private preferences file and turns it into a Locale. That Locale is
 * set as the default and written into the configuration of both the given context's resources and
 * the application's. initLanguage does nothing when no code is saved, so showSettingDialog
 * switches back to the system language itself by applying the system configuration's locale.
 * Dialog rows map to CODES by position, so the array resource and CODES must keep the same order.
 */
package com.welvozo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welvozo.app.R;

import java.util.Locale;

/**
 * The language the user chose (preferences file "language"): empty follows the system, or one of
 * "zh-cn", "zh-tw", "en". initLanguage applies it to a context's resources.
 */
public class LanguageUtil {
    private static final String NAME = "language";
    private static final String KEY = "language";
    /** Choices in the order of R.array.utils_language_names. */
    private static final String[] CODES = {"", "zh-cn", "zh-tw", "en"};

    public interface LanguageChangeListener {
        void onLanguageChange();
    }

    public static String getLanguage(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** Applies the chosen language to the resources of the context and of its application. */
    public static void initLanguage(Context context) {
        if (context == null) {
            return;
        }
        String code = getLanguage(context);
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Locale locale = toLocale(code);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        Context app = context.getApplicationContext();
        // Skips the second update when the context is already the application context.
        if (app != null && app != context) {
            apply(app.getResources(), locale);
        }
    }

    /** Lists the languages; a different choice is saved and applied, then the listener is told. */
    public static void showSettingDialog(final Activity activity, final LanguageChangeListener listener) {
        String current = getLanguage(activity);
        // A saved code that is not in CODES leaves row 0, the system choice, checked.
        int checked = 0;
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(current)) {
                checked = i;
            }
        }
        final int old = checked;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_language_title)
                .setSingleChoiceItems(R.array.utils_language_names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the current row again only closes the dialog; nothing is saved
                        // and the listener is not called.
                        if (which == old) {
                            return;
                        }
                        // commit writes synchronously, so initLanguage below reads the new code
                        // back from the same preferences.
                        activity.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                                .putString(KEY, CODES[which]).commit();
                        if (TextUtils.isEmpty(CODES[which])) {
                            Locale system = Resources.getSystem().getConfiguration().locale;
                            Locale.setDefault(system);
                            apply(activity.getResources(), system);
                            apply(activity.getApplicationContext().getResources(), system);
                        } else {
                            initLanguage(activity);
                        }
                        if (listener != null) {
                            listener.onLanguageChange();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static Locale toLocale(String code) {
        switch (code) {
            case "zh-cn":
                return Locale.SIMPLIFIED_CHINESE;
            case "zh-tw":
                return Locale.TRADITIONAL_CHINESE;
            default:
                // Other codes, such as "en", become a Locale with that language and no country.
                return new Locale(code);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        // The configuration is changed in place and then pushed back with updateConfiguration, so
        // resources loaded afterwards use the new locale.
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}

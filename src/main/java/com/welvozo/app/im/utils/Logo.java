/*
 * Turns a logo path into a full URL, prefixing HttpMethods.BASE_SITE when it lacks an http scheme.
 */
package com.welvozo.app.im.utils;

import android.text.TextUtils;

import com.welvozo.app.base.model.http.config.HttpMethods;

public class Logo {
    public static final String BASE_URL = HttpMethods.BASE_SITE;

    public static String getLogo(String logo){
        if (!TextUtils.isEmpty(logo)){
            // relative paths are resolved against the site base
            if (!logo.startsWith("http") && !logo.startsWith("https")){
                return BASE_URL + logo;
            }
            return logo;
        }
        // Null or empty input yields an empty string, never null.
        return "";
    }
}

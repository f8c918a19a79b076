package com.welvozo.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

/**
 * The offline shops' place settings (preferences file "setting_pref"): the chosen city's name and
 * id, and the last known position as LatLng JSON (0,0 until one is known).
 */
public class SettingPrefUtil {
    private static final String NAME = "setting_pref";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_LAT_LNG = "lat_lng";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getAddress(Context context) {
        return sp(context).getString(KEY_ADDRESS, "");
    }

    public static void setAddresss(Context context, String address) {
        sp(context).edit().putString(KEY_ADDRESS, address).apply();
    }

    public static String getCityId(Context context) {
        return sp(context).getString(KEY_CITY_ID, "");
    }

    public static void setCityId(Context context, String cityId) {
        sp(context).edit().putString(KEY_CITY_ID, cityId).apply();
    }

    /** The position as JSON of a LatLng. */
    public static String getLatLng(Context context) {
        return sp(context).getString(KEY_LAT_LNG, new Gson().toJson(new LatLng(0, 0)));
    }

    public static void setLatLng(Context context, LatLng latLng) {
        sp(context).edit().putString(KEY_LAT_LNG, new Gson().toJson(latLng)).apply();
    }
}

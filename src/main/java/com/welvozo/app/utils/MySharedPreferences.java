/*
 * Wraps one private SharedPreferences file for storing and reading strings, booleans and ints by
 * key. Writes use apply, which updates memory at once and saves to disk in the background. Missing
 * keys read as null, false or 0.
 */
package com.welvozo.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装SharedPreferences
 */
public class MySharedPreferences {
	private Context context;
	private String FILE_NAME = "xinshang";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private static MySharedPreferences sharedPreferencesUtil;

	public MySharedPreferences(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The shared instance is built from the first context passed; later context arguments are
	 * ignored.
	 */
	public static MySharedPreferences getInstance(Context context) {
		if (sharedPreferencesUtil == null) {
			sharedPreferencesUtil = new MySharedPreferences(context);
		}
		return sharedPreferencesUtil;
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void setInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public int getInt(String key) {
		return sp.getInt(key, 0);
	}
}

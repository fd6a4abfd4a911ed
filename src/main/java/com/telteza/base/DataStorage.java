/*
 * Thin static wrappers over the "be_data" SharedPreferences file, looked up again on every call
 * through App.getInstance().getApplication(), so App must be set up before any read or write.
 * Writes use apply: the in-memory value changes at once and the disk write follows in the
 * background.
 */
package com.telteza.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's persistent key/value store, kept in its SharedPreferences.
 */
public final class DataStorage {
	private static SharedPreferences preferences() {
		return App.getInstance().getApplication().getSharedPreferences("be_data", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}

	public static void setInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static String getString(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void setString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}
}

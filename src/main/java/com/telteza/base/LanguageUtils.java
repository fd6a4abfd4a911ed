/*
 * Locale helpers: the device's language code, such as "en", and string resources looked up by name
 * at run time.
 */
package com.telteza.base;

import android.content.Context;

import java.util.Locale;

public final class LanguageUtils {
	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * The app's string resource of this name, formatted with args.
	 */
	public static String getString(String name, Object... args) {
		// An unknown name makes getIdentifier return 0, and getString then throws
		// Resources.NotFoundException.
		Context context = App.getInstance().getApplication();
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id, args);
	}
}

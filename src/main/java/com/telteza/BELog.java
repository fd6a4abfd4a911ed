/*
 * Routes every log line through print, which filters by priority against one static threshold.
 * Each level has overloads for the default tag, an explicit tag, a class's simple name as the tag,
 * and an attached Throwable.
 */
package com.telteza;

import android.util.Log;

/**
 * Wraps android.util.Log under one tag. Lines below the level that App.loadDebugLogLevel sets
 * (an android.util.Log level, 4 = INFO by default) are dropped.
 */
public final class BELog {
	private static final String TAG = "BackEnd";
	/**
	 * Compared with android.util.Log priorities (DEBUG 3, INFO 4, WARN 5, ERROR 6), so at the
	 * default only w and e calls print; setLevel(Log.DEBUG) lets d through too.
	 */
	private static int level = Log.INFO;

	public static void setLevel(int level) {
		BELog.level = level;
	}

	private static void print(int priority, String tag, String message, Throwable tr) {
		if (priority < level) return;
		// String.valueOf turns a null message into "null", since Log.println does not accept a
		// null message; with a Throwable the stack trace follows on a new line.
		Log.println(priority, tag, tr == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(tr));
	}

	public static void d(String message) {
		print(Log.DEBUG, TAG, message, null);
	}

	public static void d(String tag, String message) {
		print(Log.DEBUG, tag, message, null);
	}

	public static void d(Class<?> cls, String message) {
		print(Log.DEBUG, cls.getSimpleName(), message, null);
	}

	public static void d(String message, Throwable tr) {
		print(Log.DEBUG, TAG, message, tr);
	}

	public static void d(String tag, String message, Throwable tr) {
		print(Log.DEBUG, tag, message, tr);
	}

	public static void w(String message) {
		print(Log.WARN, TAG, message, null);
	}

	public static void w(String tag, String message) {
		print(Log.WARN, tag, message, null);
	}

	public static void w(Class<?> cls, String message) {
		print(Log.WARN, cls.getSimpleName(), message, null);
	}

	public static void w(String message, Throwable tr) {
		print(Log.WARN, TAG, message, tr);
	}

	public static void w(String tag, String message, Throwable tr) {
		print(Log.WARN, tag, message, tr);
	}

	public static void e(String message) {
		print(Log.ERROR, TAG, message, null);
	}

	public static void e(String tag, String message) {
		print(Log.ERROR, tag, message, null);
	}

	public static void e(Class<?> cls, String message) {
		print(Log.ERROR, cls.getSimpleName(), message, null);
	}

	public static void e(String message, Throwable tr) {
		print(Log.ERROR, TAG, message, tr);
	}

	public static void e(String tag, String message, Throwable tr) {
		print(Log.ERROR, tag, message, tr);
	}
}

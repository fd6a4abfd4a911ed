/*
 * Owns the process-wide BEAppInterface in a static field and passes application lifecycle calls to
 * it, while the native methods are the bridge into the engine's code. attachBaseContext builds an
 * App, and onCreate and onTerminate then call whatever setApp has stored.
 */
package com.telteza;

import android.app.Application;
import android.content.Context;

import com.telteza.base.App;

/**
 * The application named in the manifest. It creates App and hands it its lifecycle; the game
 * engine answers the native methods below.
 */
public class BEApplication extends Application {
	/**
	 * Null until setApp runs; getApp hands out whatever was stored last.
	 */
	private static BEAppInterface app;

	public static void setApp(BEAppInterface app) {
		BEApplication.app = app;
	}

	public static BEAppInterface getApp() {
		return app;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The App is not kept by this class; onCreate below depends on setApp having stored an
		// implementation by then, or getApp() returns null.
		new App().onApplicationAttachBaseContext(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getApp().onApplicationCreate(this);
	}

	@Override
	public void onTerminate() {
		getApp().onApplicationTerminate(this);
		super.onTerminate();
	}

	public static void terminateProcess() {
		// Kills the calling process at once, so no further lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** Hands an event to the engine; the what codes are listed in the README. */
	public static native void nativeMethod(Context context, int what, long arg1, int arg2, String str1, int width, int height, String scale, String extension, Object data, Object dataLength);

	public static native int getIntValue(String key, int defaultValue, int flags);

	public static native String getStringProperty(String key, String defaultValue);

	public static native int getServiceId();

	public static native int getChannelId();

	public static native int getChannelGroup();

	/** The engine's string property of this name. */
	public static native String f(String name, String defaultValue);

	/** The engine's int property of this name. */
	public static native int g(String name, int defaultValue);
}

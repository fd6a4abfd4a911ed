package com.telteza.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telteza.BEActivity;
import com.telteza.BELog;
import com.telteza.messaging.PushChannels;

/**
 * Device queries and settings, read through App.getInstance(). Most of them need an activity to be
 * attached.
 */
public class Device {
	private static BroadcastReceiver batteryReceiver;
	private static IntentFilter batteryFilter;
	private static Device instance = new Device();
	/**
	 * Reported as full until the battery receiver delivers a value.
	 */
	static float batteryLevel = 1.0f;

	public static PermissionResult checkPermission(int permission) {
		try {
		// The int maps to Permission by declaration order, so reordering the enum changes what
		// each code means. An out-of-range index is caught and reported as Unregistered.
		return checkPermission(Permission.values()[permission]);
		} catch (Exception e) {
			BELog.e("", e);
			return PermissionResult.Unregistered;
		}
	}
	
	public static PermissionResult checkPermission(Permission permission) {
		switch (permission) {
		case Camera:
		case Photo:
			BEActivity activity = App.getInstance().getActivity();
			return PermissionManager.checkPermission(activity, permission);
		case Notification:
			return PushChannels.getPermissionStatus();
		}
		// Any other permission reports Unregistered.
		return PermissionResult.Unregistered;
	}
	
	public static void registerPermission(int permission) {
		try {
		registerPermission(Permission.values()[permission]);
		} catch (Exception e) {
			BELog.e("", e);
		}
	}
	
	public static void registerPermission(Permission permission) {
		// Only Camera and Photo are handled here; other values do nothing.
		switch (permission) {
		case Camera:
		case Photo:
			BEActivity activity = App.getInstance().getActivity();
			PermissionManager.requestPermissionQuiet(activity,permission);
			break;
		}
	}
	
	public static void requestPermission(int permission) {
		try {
			requestPermission(Permission.values()[permission]);
		} catch (Exception e) {
			BELog.e("", e);
		}
	}
	
	public static void requestPermission(Permission permission) {
		BEActivity activity=null;
		switch (permission) {
		case Camera:
		case Photo:
			 activity = App.getInstance().getActivity();
			PermissionManager.requestPermissionAndDevice(activity,permission);
			break;
		case Notification:
			// Notification opens the channel settings instead of a permission prompt.
			PushChannels.openChannelSettings();
			break;
		}
	}
	// Properties
	
	/**
	 * Returns whether the screen is on portrait orientation.
	 * 
	 * @return True if the screen is in portrait; false otherwise.
	 */
	public static boolean isScreenOrientationPortrait() {
		Configuration configuration = App.getInstance().getApplication().getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns whether the screen is on landscape orientation.
	 * 
	 * @return True if the screen is in landscape; false otherwise.
	 */
	public static boolean isScreenOrientationLandscape() {
		Configuration configuration = App.getInstance().getApplication().getResources().getConfiguration(); 
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the device's current language.
	 * 
	 * @return The device's language code. 
	 */
	public static String getLanguage() {
		return LanguageUtils.getCurrentLanguage();
	}
	
	/**
	 * Returns the window width * 10000 + the window height.
	 */
	public static int getScreenSize() {
		WindowSize size = getWindowSize();
		// For example, 1080 x 2340 gives 10802340. Splitting the value with /10000 and %10000
		// works only while the height is below 10000.
		return size.width * 10000 + size.height;
	}
	
	public static String getUdid1() {
		return DeviceIdRegistry.getMajorId();
	}
	
	public static String getUdid2() {
		return DeviceIdRegistry.getMinorId();
	}
	
	public static String getUuid1() {
        return DeviceIdRegistry.getUuid1();
    }

    public static String getUuid2() {
        return DeviceIdRegistry.getUuid2();
    }
	
	public static String getUuid3() {
		return DeviceIdRegistry.getUuid3();
	}
	
	public static float getBatteryLevel() {
		return batteryLevel;
	}
	
	public static void vibrate() {
		Vibrator vibrator = (Vibrator) App.getInstance().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}
	
	/**
	 * Returns the user agent information of app.
	 * 
	 * @return The user agent of the app.
	 */
	public static String getUseragent() {
		// Falls back to the application context when no activity exists yet.
		Context context = (App.getInstance().getActivity() != null) ? App.getInstance().getActivity() : App.getInstance().getApplication();
		return AppUtils.describeDevice(context);
	}
	
	/**
	 * Returns the status of the active network.
	 * 0 - Not connected
	 * 1 - Connected, not a mobile network
	 * 2 - Mobile network
	 * On errors 1 is returned.
	 * 
	 * @return The network status of current active network.
	 */
	public static int getNetworkStatus() {
		try {
			ConnectivityManager cm = (ConnectivityManager) App.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = cm.getActiveNetworkInfo();
			if (active != null && active.isConnected()) {
				int type = active.getType();
				switch(type) {
				case ConnectivityManager.TYPE_MOBILE:
				// DUN also counts as mobile. Wi-Fi, Ethernet and other types report 1.
				case ConnectivityManager.TYPE_MOBILE_DUN:
					return 2;
				default:
					return 1;
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			BELog.e("", e);
			return 1;
		}
	}
	
	
	/**
	 * Returns the safe area of the screen as fractions of the window size.
	 * 
	 * @return The safe area: x, y, width, and height.
	 */
	public static float[] getSafeAreaInNDC() {
		float[] result = {0, 0, 1, 1};
		
		WindowSize screen = getWindowSize();
		int[] parameters = getNotchParams();
		
		// For example, a height of 2340 with a top inset of 80 and no bottom inset gives y =
		// 80/2340 ≈ 0.034 and height = 2260/2340 ≈ 0.966.
		if (parameters[0] > 0 || parameters[1] > 0) {
			result[1] = (float) parameters[0] / (float) screen.height;
			result[3] = (float) (screen.height - parameters[0] - parameters[1]) / (float) screen.height;
		}
		
		if (parameters[2] > 0 || parameters[3] > 0) {
			result[0] = (float) parameters[2] / (float) screen.width;
			result[2] = (float) (screen.width - parameters[2] - parameters[3]) / (float) screen.width;
		}
		
		return result;
	}
	
	public static int[] getNotchParams() {
		int[] result = {0, 0, 0, 0};
		try {
			// Below API 28 all insets stay 0. Without a cutout getDisplayCutout returns null, and
			// the resulting exception is caught, so all four values stay 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				Activity activity = App.getInstance().getActivity();
				View decorView = activity.getWindow().getDecorView();		
				DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
				result[0] = displayCutout.getSafeInsetTop();
				result[1] = displayCutout.getSafeInsetBottom();
				result[2] = displayCutout.getSafeInsetLeft();
				result[3] = displayCutout.getSafeInsetRight();
				
				// Use the larger of the left and right insets on both sides.
				if (result[2] != result[3]) {
					BELog.d("Device.getNotchParams() " + result[0] + "," + result[1] + "," + result[2] + "," + result[3]);
					result[2] = result[3] = Math.max(result[2], result[3]);
					BELog.d("Device.getNotchParams() -> " + result[0] + "," + result[1] + "," + result[2] + "," + result[3]);
				}
			}
		} catch (Exception e) {
			BELog.e("", e);
		}
		
		return result;
	}
	
	/**
	 * Opens application settings of this App.
	 */
	public static void openAppSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", App.getAppPackageName(), null);
		intent.setData(uri);
		App.getInstance().getActivity().startActivity(intent);
	}
	
	/**
	 * Lays the window out in full screen, into the display cutout area.
	 * 
	 * @param activity Application activity.
	 */
	public static void setDisplayForNotch(Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				Window window = activity.getWindow();
				// Hides the status bar and lays out behind it. SHORT_EDGES lets content extend
				// into the cutout. Nothing changes below API 28.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				window.setAttributes(attributes);
			}
		} catch (Exception e) {
			BELog.e("", e);
		}
	}
	
	/**
	 * Starts monitoring battery status.
	 * 
	 * @param activity Application activity.
	 */
	public static void startMonitorBatteryState(Activity activity) {
		// Keeps repeated onActivityCreate calls from registering a second receiver.
		if (batteryReceiver != null) return;
		try {
			batteryReceiver = new BatteryReceiver();
			batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
			// right after registration.
			activity.registerReceiver(batteryReceiver, batteryFilter);
		} catch (Exception e) {
			BELog.e("", e);
		}
	}
	
	/**
	 * Stops monitoring battery status.
	 * 
	 * @param activity Application activity.
	 */
	public static void stopMonitorBatteryState(Activity activity) {
		try {
			// Errors, such as unregistering a receiver that was never registered, are logged and
			// leave batteryReceiver as it was.
			activity.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		} catch (Exception e) {
			BELog.e("", e);
		}
	}
	
	public static WindowSize getWindowSize() {
		Activity activity = App.getInstance().getActivity();
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		// getSize returns the app's display area, which can be smaller than the physical screen.
		display.getSize(point);
		return new WindowSize(point.x, point.y);
	}

	public static Device getInstance() {
		return instance;
	}
}

/*
 * Bridges a host application and its activity to the SDK's subsystems. Lifecycle callbacks arrive
 * either directly through BEAppInterface or as numeric codes through nativeCall, and each one is
 * passed on in a fixed order to PartnerManager, Ads, Sns, Push, Statistics and
 * LifecycleDispatcher. The constructor stores the single App in a static field. Most static
 * helpers reach the stored application or activity through getInstance, so an App must be built
 * first, and most helpers also need onActivityCreate to have stored an activity. Dialogs, web
 * pages, video and test bars are posted to that activity's UI thread.
 */
package com.telteza.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteza.BEActivity;
import com.telteza.BEAppInterface;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.VideoActivity;
import com.telteza.WebActivity;
import com.telteza.ads.Ads;
import com.telteza.messaging.Push;
import com.telteza.messaging.PushChannels;
import com.telteza.sns.Sns;
import com.telteza.statistics.Statistics;

import java.lang.reflect.Method;

public class App implements BEAppInterface {
	/**
	 * Set by the constructor and read by the static helpers and by nativeCall, which dereferences
	 * it with no null check, so an App must exist before the host sends any code.
	 */
	private static App instance;
	private static boolean started;
	private BEApplication application;
	BEActivity activity;
	
	/**
	 * Stays true until nativeCall code 0 runs; AppInfo checks it to choose between its own values
	 * and BEApplication.
	 */
	private boolean standalone = true;
	
	public App() {
		// Runs before the first log call, so the level read from the system property already
		// applies to that call.
		loadDebugLogLevel();
		BELog.d("App(2020.7.1)");
		
		instance = this;
		
		// Calling a static method of Device triggers its class initialization, which creates its
		// singleton and the default battery level.
		Device.getInstance();
		
		new AppUtils();
		new Purchase();
		new AppInfo();
	}
	
	/**
	 * Reads the debug.internal.log.level system property through reflection because
	 * android.os.SystemProperties is not public API; the property defaults to 4 when it is unset.
	 * A missing class or a non-numeric value is logged as a warning and leaves the level
	 * unchanged.
	 */
	private static void loadDebugLogLevel() {
		try {
			@SuppressWarnings("rawtypes")
			Class systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class, String.class);
			int logLevel = Integer.parseInt( (String) (get.invoke(systemProperties, "debug.internal.log.level", "4")) );
			BELog.setLevel(logLevel);
		} catch (Exception e) {
			BELog.w("", e);
		}
	}
	
	private static void markStarted() {
		if (!started) {
			started = true;
		}
	}
	
	public boolean isStandalone() {
		return standalone;
	}
	
	@Override
	public void onActivityCreate(BEActivity activity) {
		BELog.d("App.onActivityCreate");
		
		// Stored first because later calls, such as Device.getWindowSize and the static helpers,
		// read the activity through getActivity.
		this.activity = activity;
		
		Device.setDisplayForNotch(activity);
		// Keeps the screen from dimming while this activity's window is visible.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getApplication().getPackageName();
		
		// One try covers every step: if one throws, for example verifyAppInfo on a missing
		// package, the steps after it are skipped and the error is only logged.
		try {
			// Can end the process when the manifest ids differ from AppInfo's stored ones; it also
			// switches the open-times key to the current version before onActivityStart counts an
			// open.
			AppInfo.verifyAppInfo(activity);

			PartnerManager.onActivityCreate(activity);
			Ads.onActivityCreate(activity);
			Sns.onActivityCreate(activity);
			LifecycleDispatcher.dispatchActivityCreate(activity);
			
			Device.startMonitorBatteryState(activity);
			
			Push.initialize(activity);
		} catch (Exception e) {
			BELog.e("App.onActivityCreate", e);
		}
	}
	
	@Override
	public void onActivityStart(BEActivity activity) {
		BELog.d("App.onActivityStart");
		
		// Counted under the key that verifyAppInfo set in onActivityCreate, so each app version
		// keeps its own count.
		AppInfo.incrementOpenTimes();
		
		PartnerManager.onStart();
		LifecycleDispatcher.dispatchActivityStart(activity);
		
		markStarted();
	}
	
	@Override
	public void onActivityResume(BEActivity activity) {
		BELog.d("App.onActivityResume");
		
		PartnerManager.onResume();
		LifecycleDispatcher.dispatchActivityResume(activity);
	}
	
	@Override
	public void onActivityPause(BEActivity activity) {
		PartnerManager.onPause();
		LifecycleDispatcher.dispatchActivityPause(activity);
	}
	
	@Override
	public void onActivityStop(BEActivity activity) {
		PartnerManager.onStop();
		LifecycleDispatcher.dispatchActivityStop(activity);
	}
	
	@Override
	public void onActivityRestart(BEActivity activity) {
		BELog.d("App.onActivityRestart");
		
		PartnerManager.onRestart();
		LifecycleDispatcher.dispatchActivityRestart(activity);
	}
	
	@Override
	public void onActivityDestroy(BEActivity activity) {
		PartnerManager.onResumeAll();
		LifecycleDispatcher.dispatchActivityDestroy(activity);
		Device.stopMonitorBatteryState(activity);
	}
	
	@Override
	public void onActivityResult(BEActivity activity, int requestCode, int resultCode, Intent data) {
		PartnerManager.onExitAll();
		LifecycleDispatcher.dispatchActivityResult(activity, requestCode, resultCode, data);
	}
	
	@Override
	public void onActivityNewIntent(BEActivity activity, Intent intent) {
		PartnerManager.onDestroyActivity();
		LifecycleDispatcher.dispatchActivityNewIntent(activity, intent);
	}
	
	@Override
	public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	
	@Override
	public BEActivity getActivity() {
		return activity;
	}
	
	@Override
	public BEApplication getApplication() {
		return application;
	}
	
	@Override
	public void onApplicationAttachBaseContext(BEApplication application) {
		// Registers this App with BEApplication before any other step in this callback runs.
		BEApplication.setApp(this);
		this.application = application; // used by getApplication
		
		// The ids come through AppInfo, which picks its local values or BEApplication according to
		// the standalone flag.
		BELog.d("App.onApplicationAttachBaseContext " + AppInfo.getServiceId() + ", " + AppInfo.getChannelId());

		// Runs outside the try, so a failure here reaches the caller instead of being logged.
		ResUtil.initPackageName(application);
		
		try {
			// If any step throws, the later ones, including the dispatcher, are skipped and the
			// error is only logged.
			DeviceIdRegistry.initialize();
			
			Partner.init(application);
			Statistics.initialize(application);
			
			PartnerManager.onApplicationAttachBaseContext();

			LifecycleDispatcher.dispatchApplicationAttachBaseContext(application);
		} catch (Exception e) {
			BELog.e("App.onApplicationAttachBaseContext", e);
		}
	}
	
	@Override
	public void onApplicationCreate(BEApplication application) {
		BELog.d("App.onApplicationCreate");
		
		try {
			PartnerManager.onApplicationCreate();
			
			Ads.onApplicationCreate(application); 
			Sns.onApplicationCreate(application); 
			LifecycleDispatcher.dispatchApplicationCreate(application);
		} catch (Exception e) {
			BELog.e("App.onApplicationCreate", e);
		}
	}
	
	@Override
	public void onApplicationTerminate(BEApplication application) {
		BELog.d("App.onApplicationTerminate");
		
		try {
			PartnerManager.onApplicationTerminate();
			
			LifecycleDispatcher.dispatchApplicationTerminate(application);
		} catch (Exception e) {
			BELog.e("App.onApplicationTerminate", e);
		}
	}

	/**
	 * Entry point for the host. The value of what selects the action: 0 for host setup, 100 to 102
	 * for application callbacks, 200 to 206 for activity callbacks, 210 for exit, 300 for a web
	 * page, and 310 and 311 for starting and stopping video. context must have the type that the
	 * chosen case casts to, or a ClassCastException is thrown. Of the remaining arguments only
	 * arg1, arg2 and data are read, and only by code 206.
	 */
	public static void nativeCall(Context context, int what, long arg1, int arg2, String str1, int width, int height, String scale, String extension, Object data, Object dataLength) {
		switch (what) {
		case 0:
			// Marks that a host drives the SDK and stores the host's application, so that
			// getApplication works in setAssetManager just below.
			instance.standalone = false;
			instance.application = (BEApplication) context;
			setAssetManager();
			break;
		case 100:
			instance.onApplicationAttachBaseContext((BEApplication) context);
			break;
		case 101:
			instance.onApplicationCreate((BEApplication) context);
			break;
		case 102:
			instance.onApplicationTerminate((BEApplication) context);
			break;
		case 200:
			instance.onActivityCreate((BEActivity) context);
			break;
		case 201:
			instance.onActivityStart((BEActivity) context);
			break;
		case 202:
			instance.onActivityResume((BEActivity) context);
			break;
		case 203:
			instance.onActivityPause((BEActivity) context);
			break;
		case 204:
			instance.onActivityStop((BEActivity) context);
			break;
		case 205:
			instance.onActivityDestroy((BEActivity) context);
			break;
		case 206:
			// arg1 is narrowed to an int for the request code, so 5L becomes 5; data must be an
			// Intent or null.
			instance.onActivityResult((BEActivity) context, (int) arg1, arg2, (Intent) data);
			break;
		case 210:
			instance.exit((BEActivity) context);
			break;
		case 300:
			WebBrowser.open((WebActivity) context);
			break;
		case 310:
			VideoPlayer.start((VideoActivity) context);
			break;
		case 311:
			VideoPlayer.stop((VideoActivity) context);
			break;
		default:
			// Unknown codes are only logged, with no other effect.
			BELog.w(App.class, "what(" + what + ") is not found.");
			break;
		}
	}
	
	/**
	 * Passes the APK path of the stored application to BEApplication.nativeMethod with code -97.
	 * If the path lookup throws, an empty string is passed instead. The application must already
	 * be stored, as nativeCall code 0 does before calling this.
	 */
	public static void setAssetManager() {
		String source = "";
		try {
			source = getInstance().getApplication().getPackageManager().getApplicationInfo(getInstance().getApplication().getPackageName(), 0).sourceDir;
		} catch (Exception e) {
		}
		BEApplication.nativeMethod(getInstance().getApplication(), -97, 0L, 0, source, 0, 0, "", "", null, null);
	}
	
	@Override
	public void exit(BEActivity activity) {
		BELog.d("App.exit");
		
		// Uses the activity stored by onActivityCreate rather than the parameter, and shows the
		// dialog on that activity's UI thread.
		this.activity.runOnUiThread(new ExitDialogTask(this));
	}
	
	public void evaluateAppIntro(Partner partner) {
		// Needs an activity stored by onActivityCreate; the review dialog for the given partner
		// runs on its UI thread.
		activity.runOnUiThread(new ReviewDialogTask(this, partner));
	}

	public static int getAppVersion() {
		// This getter and the ones below pass the stored application to AppUtils, so they depend
		// on onApplicationAttachBaseContext or nativeCall code 0 having run.
		return AppUtils.getVersionCode(getInstance().getApplication());
	}
	
	public static String getAppVersionName() {
		return AppUtils.getVersionName(getInstance().getApplication());
	}
	
	public static String getAppName() {
		return AppUtils.getAppLabel(getInstance().getApplication());
	}
	
	public static String getAppPackageName() {
		return AppUtils.getPackageName(getInstance().getApplication());
	}
	
	public static String getAppSignature() {
		return AppUtils.getSignature(getInstance().getApplication());
	}
	
	public static String getAppSignatureMd5() {
		return AppUtils.getSignatureMd5(getInstance().getApplication());
	}
	
	public static void shareApp(String message) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, App.getAppName());
		// For an app named Foo and the message hi, the text becomes "[Foo] hi"; the subject is the
		// bare app name.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "["+App.getAppName()+"] " + message);
		
		// Started from the current activity so the chooser opens over it.
		getInstance().getActivity().startActivity(Intent.createChooser(sendIntent, "Share"));
	}
	
	/**
	 * Lets the host partner share the app, or else each child partner in turn until one does.
	 * The arguments are not used.
	 */
	public static void shareApp(String subject, String message) {
		if (Partner.getHost().shareApp()) return;
		
		for (Partner partner : Partner.getHost().getChildren()) {
			boolean shared = partner.shareApp();
			if (shared) break;
		}
	}
	
	public static void showDialog(String title, String message) {
		BEActivity activity = getInstance().getActivity();
		// The dialog is built and shown on the UI thread, so this can be called from any thread.
		activity.runOnUiThread(new AlertMessageTask(title, message));
	}
	
	public static void showToast(String message, int duration) {
		AppUtils.showToast(getInstance().getActivity(), message, duration);
	}
	
	
	public static void openWebBrowser(String url, int useForBuiltInWebView) {
		if (url != null && !url.isEmpty()) {
			// Null or empty URLs are ignored; otherwise the web-view flag is passed unchanged to
			// the task, which runs on the UI thread.
			getInstance().getActivity().runOnUiThread(new OpenUrlTask(useForBuiltInWebView, url));
		}
	}
	
	public static void openVideoPlayer(String url, int continueBackgroundMusic) {
		if (url != null && !url.isEmpty()) {
			// Null or empty URLs are ignored; otherwise the background-music flag is passed
			// unchanged to the task on the UI thread.
			getInstance().getActivity().runOnUiThread(new OpenVideoTask(continueBackgroundMusic, url));
		}
	}
	
	/**
	 * Stacks one button per label in a column centred vertically on the left edge of a full-screen
	 * overlay added above the current content. Each button's tag is its index in labels, so the
	 * shared listener can tell the buttons apart through getTag. An empty array adds only the
	 * empty overlay.
	 */
	static void addButtonBar(Activity activity, String[] labels, View.OnClickListener listener) {
		FrameLayout overlay = new FrameLayout(activity);
		activity.addContentView(overlay, new RelativeLayout.LayoutParams( 
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout buttonColumn = new LinearLayout(activity);
		buttonColumn.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		overlay.addView(buttonColumn, layoutParams);
		
		for(int i = 0; i < labels.length; i++) {
			Button button = new Button(activity);
			button.setTag(i);
			button.setText(labels[i]);
			button.setOnClickListener(listener);
			buttonColumn.addView(
					button, 
					new LinearLayout.LayoutParams( 
							LinearLayout.LayoutParams.WRAP_CONTENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public static void createTestBar(String[] labels, View.OnClickListener listener) {
		// Uses mode 0.
		createTestBar(labels, listener, 0);
	}
	
	public static void createTestBar(String[] labels, View.OnClickListener listener, int mode) {
		BEActivity activity = getInstance().getActivity();
		activity.runOnUiThread(new TestBarTask(activity, labels, listener, mode));
	}
	
	/**
	 * Evaluates the application. A short cut of #evaluateApp(boolean)
	 * @param type Values greater than 0 mean true.
	 */
	public static void evaluateApp(int type) {
		evaluateApp(type > 0);
	}
	
	/**
	 * Lets the host partner handle the app review, or else each child partner in turn until one does.
	 * @param intro Passed on to each partner.
	 */
	public static void evaluateApp(boolean intro) {
		if (Partner.getHost().evaluateApp(intro)) return;
		
		for (Partner partner : Partner.getHost().getChildren()) {
	        boolean opened = partner.evaluateApp(intro);
	        if (opened) break;
	    }
	}
	
	public static void removeNotification() {
		// Uses id 0, the default id.
		removeNotification(0);
	}
	
	/**
	 * Withdraws the notification with this id: cancels its alarm while it is pending and removes
	 * it once shown.
	 */
	public static void removeNotification(int id) {
		Context context = getInstance().getApplication();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(NotificationReceiver.pendingIntent(context, id, null));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}
	
	/**
	 * Shows the message as a notification after the given seconds; NotificationReceiver posts it
	 * when the alarm goes off. A second call with the same id replaces the pending one.
	 */
	public static void sendNotification(int id, String message, long seconds) {
		Context context = getInstance().getApplication();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; for example, seconds = 60
		// schedules the alarm 60 000 ms from now.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000, NotificationReceiver.pendingIntent(context, id, message));
	}
	
	public static void exit() {
		// Delegates to exit(BEActivity), which shows the dialog on the stored activity.
		getInstance().exit(getInstance().getActivity());
	}
	
	public static boolean isNotificationAvailable() {
		// True only when the push channel status is Granted.
		return PushChannels.getPermissionStatus() == PermissionResult.Granted;
	}
	
	public static App getInstance() {
		return instance;
	}
	
	
	// Permissions
	
	public static boolean checkPermission(String name) {
		BEActivity activity = getInstance().getActivity();
		// Returns whatever PermissionManager.requestPermission reports for the current activity.
		return PermissionManager.requestPermission(activity, name);
	}
	
	public static boolean checkAndRequestPermission(String name) {
		// Uses request id 0.
		return checkAndRequestPermission(name, 0);
	}
	
	public static boolean checkAndRequestPermission(String name, int id) {
		BEActivity activity = getInstance().getActivity();
		return PermissionManager.requestPermissionWithCode(activity, name, id);
	}
}

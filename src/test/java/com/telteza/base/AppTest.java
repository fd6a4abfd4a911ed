/*
 * Tests App and AppInfo after a real BEActivity launch. They check that startup sets up partner,
 * SNS, ads, push and open counting, and that a mismatched channel ends the process. They also
 * cover how App.nativeCall routes what codes, and how app queries answer first from init and the
 * manifest and then from engine config once embedded.
 */
package com.telteza.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.webkit.WebView;

import com.telteza.BEActivity;
import com.telteza.EngineTest;
import com.telteza.WebActivity;
import com.telteza.ads.Ads;
import com.telteza.engine.ShadowBEApplication;
import com.telteza.messaging.Push;
import com.telteza.sns.Sns;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 the start, J2 App.nativeCall, J3 the app queries. */
public class AppTest extends EngineTest {
	/**
	 * Sends what with zero or empty values in every other argument.
	 */
	private static void nativeCall(android.content.Context context, int what) {
		App.nativeCall(context, what, 0L, 0, "", 0, 0, "", "", null, null);
	}

	@Test
	public void startSetsUpEveryPart() {
		BEActivity activity = launch();

		Partner host = Partner.getHost();
		assertTrue(host instanceof GooglePlayPartner);
		assertEquals(45000, host.getCode());
		assertTrue(host.findPartner(47) instanceof FacebookPartner);
		assertTrue(Sns.isAvailable(2));
		assertTrue(Ads.isAvailable(1, 2));
		assertFalse(Push.getToken().isEmpty());
		// The open-count key includes the version name, so the first launch of 1.0.0 counts 1.
		assertEquals(1, DataStorage.getInt("app-v1.0.0-open-times", 0));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// Battery level is EXTRA_LEVEL over EXTRA_SCALE: 30 / 120 = 0.25.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 120);
		activity.sendStickyBroadcast(battery);
		idle();
		assertEquals(0.25f, Device.getBatteryLevel(), 0.0001f);

		// Coming back through restart and resume counts as a second open.
		controller.pause().stop().restart().resume();
		assertEquals(2, DataStorage.getInt("app-v1.0.0-open-times", 0));
	}

	@Test
	public void verifyAppInfoEndsTheProcessWhenTheManifestDiffers() throws Exception {
		BEActivity activity = launch();
		// Re-initializes with channel 44000 instead of 45000, and verifyAppInfo then kills the
		// process.
		AppInfo.init(EngineTest.SERVICE_ID, 35, 44000, "");
		AppInfo.verifyAppInfo(activity);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void nativeCallRoutesEachCode() {
		BEActivity activity = launch();

		// What code 201 counts another open.
		nativeCall(activity, 201);
		assertEquals(2, DataStorage.getInt("app-v1.0.0-open-times", 0));

		nativeCall(activity, 210);
		idle();
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// The WebActivity is only constructed, not created, so its content comes only from what
		// code 300, which loads its start_url.
		WebActivity web = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("start_url", "https://example.com/a")).get();
		nativeCall(web, 300);
		assertEquals("https://example.com/a", shadowOf(findWebView(web)).getLastLoadedUrl());

		// An unknown code only logs that what(999) is not found.
		nativeCall(activity, 999);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logged |= item.msg.contains("what(999) is not found.");
		}
		assertTrue(logged);

		// Code 0 sent to the application ends standalone mode, and the second -97 call the engine
		// gets carries the APK path as str1.
		nativeCall(RuntimeEnvironment.getApplication(), 0);
		assertFalse(App.getInstance().isStandalone());
		ShadowBEApplication.Call apk = engineCalls(-97, 2).get(1);
		assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir, apk.str1);
	}

	private static WebView findWebView(WebActivity web) {
		// WebBrowser.open set the WebView as the content view, so it is the first child.
		android.view.ViewGroup content = web.findViewById(android.R.id.content);
		return (WebView) content.getChildAt(0);
	}

	@Test
	public void appQueriesAnswerFromInitAndManifestThenFromTheEngine() {
		launch();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.telteza");
		// Gives the package one signature made of the bytes 01 02; getAppSignature returns them as
		// hex.
		info.signatures = new Signature[] { new Signature("0102") };

		assertEquals(1, App.getAppVersion());
		assertEquals("1.0.0", App.getAppVersionName());
		assertEquals("Back end", App.getAppName());
		assertEquals("com.telteza", App.getAppPackageName());
		assertEquals("0102", App.getAppSignature());
		// MD5 of the bytes 01 02
		assertEquals("0cb988d042a7f28dd5fe2b55b3f5ac7a", App.getAppSignatureMd5());
		assertEquals(2500, AppInfo.getServiceId());
		assertEquals(45000, AppInfo.getChannelId());
		// getChannelGroup gives 45 for channel 45000 here, unlike the channelGroup field that
		// AppInfoTest checks.
		assertEquals(45, AppInfo.getChannelGroup());
		assertEquals(45000, AppInfo.getChannelIdForPSdk());
		assertEquals("https://example.com/privacy", AppInfo.getStringProperty("PAC_URL"));
		// The about text is built from the companyName, csTel and csMail config lines under fixed
		// labels, with phone and mail last.
		String about = AppInfo.getAbout();
		assertTrue(about.contains("\n公司名称：测试工作室\n"));
		assertTrue(about.endsWith("\n客服电话：400-123-4567\n客服信箱：help@example.com"));

		// Engine config set before embedded overrides the init values: service 2009, channel 64000
		// with group 64, and a new PAC_URL that Ads.getProperty also returns.
		ShadowBEApplication.config.put("SERVICE_ID", "2009");
		ShadowBEApplication.config.put("CHANNEL_ID", "64000");
		ShadowBEApplication.config.put("PAC_URL", "https://example.org/p");
		embedded();
		assertEquals(2009, AppInfo.getServiceId());
		assertEquals(64000, AppInfo.getChannelId());
		assertEquals(64, AppInfo.getChannelGroup());
		assertEquals("https://example.org/p", AppInfo.getStringProperty("PAC_URL"));
		assertEquals("https://example.org/p", Ads.getProperty("PAC_URL"));
	}
}

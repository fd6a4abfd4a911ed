/*
 * Prints one line describing the state after a launch and asserts nothing. engineLoad turns on
 * debug logging to standard output and gives AppInfo the same service and channel as EngineTest,
 * plus a serviceType line. start then walks BEActivity through its launch callbacks and window
 * focus and runs the main looper. Finally it reads back partner, SNS, ad, battery, open-count and
 * push values.
 */
package com.telteza;

import android.os.Looper;

import com.telteza.ads.Ads;
import com.telteza.base.App;
import com.telteza.base.AppInfo;
import com.telteza.base.DataStorage;
import com.telteza.base.Device;
import com.telteza.base.Partner;
import com.telteza.messaging.Push;
import com.telteza.sns.Sns;
import com.telteza.engine.EngineRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: what a device and the engine do at launch. The engine's load gives AppInfo its
 * service, channel and config; Robolectric then creates BEApplication from the manifest, and
 * BEActivity goes through create, start and resume. The log, at debug level, goes to standard
 * output. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(EngineRunner.class)
public class Start {
	static void engineLoad() {
		ShadowLog.stream = System.out;
		ShadowSystemProperties.override("debug.internal.log.level", "3");
		AppInfo.init(2500, 35, 45000, "serviceType=益智\ncompanyName=示例游戏工作室\ncsTel=400-000-0000\ncsMail=service@example.com");
	}

	@Test
	public void start() {
		// Unlike EngineTest.launch, this chain also makes the window visible and gives it focus.
		Robolectric.buildActivity(BEActivity.class).create().start().resume().visible().windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		// What the launch set up, read back without calling anything more.
		System.out.println("Start: host=" + Partner.getHost().getClass().getSimpleName() + "(" + Partner.getHost().getCode()
				+ ") facebook partner=" + (Partner.getHost().findPartner(47) != null) + " sns(2)=" + Sns.isAvailable(2)
				+ " ads admob=" + Ads.isAvailable(1, 1) + " facebook=" + Ads.isAvailable(3, 1) + " applovin=" + Ads.isAvailable(13, 1)
				+ " unity=" + Ads.isAvailable(5, 2) + " battery=" + Device.getBatteryLevel() + " open times="
				+ DataStorage.getInt("app-v" + App.getAppVersionName() + "-open-times", 0) + " push token=" + Push.getToken());
	}
}

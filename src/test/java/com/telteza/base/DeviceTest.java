/*
 * Runs the Device queries against a launched activity under Robolectric: orientation, language,
 * window and screen size, user agent, vibration, settings, stored device ids, battery level, safe
 * area and network type. Each test calls launch() first, and destroy() tears the activity down
 * after it. The battery test shows the order that matters: the level is read from the sticky
 * broadcast at launch, and it is only tracked while the activity is alive.
 */
package com.telteza.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import com.telteza.EngineTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends EngineTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void destroy() {
		// Device keeps its battery receiver (static) until the activity is destroyed
		controller.pause().stop().destroy();
	}

	@Test
	public void deviceQueries() throws Exception {
		launch();
		assertTrue(Device.isScreenOrientationPortrait());
		// Adding the "+land" qualifier changes the configuration, so the same queries now answer
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		assertTrue(Device.isScreenOrientationLandscape());
		assertFalse(Device.isScreenOrientationPortrait());
		assertEquals("en", Device.getLanguage());
		WindowSize size = Device.getWindowSize();
		// The screen size packs width and height into one int. For example, a 480×800 window gives
		// 480*10000+800 = 4800800.
		assertEquals(size.width * 10000 + size.height, Device.getScreenSize());
		// The user agent must end with the language tag, "GL0.0" and "SS" followed by the window
		// size's string form.
		assertTrue(Device.getUseragent(), Device.getUseragent().endsWith("/lang:en-us/GL0.0/SS" + size));
		Device.vibrate();
		// Device.vibrate() vibrates for 100 ms.
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Device.openAppSettings();
		// The app-settings intent carries this package's "package:" URI.
		assertEquals("package:com.telteza", shadowOf(app).getNextStartedActivity().getDataString());
		// Polls the stored "google-adid" for up to 200×10 ms = 2 s before the id checks, because
		// it may not be stored yet.
		for (int i = 0; i < 200 && DataStorage.getString("google-adid", "").isEmpty(); i++) Thread.sleep(10);
		// The first udid is the stored google-adid, 36 characters long. The second is the stored
		// ali-utdid, 24 characters long.
		assertEquals(36, Device.getUdid1().length());
		assertEquals(DataStorage.getString("google-adid", ""), Device.getUdid1());
		assertEquals(DataStorage.getString("ali-utdid", ""), Device.getUdid2());
		assertEquals(24, Device.getUdid2().length());
		// All three uuids are empty strings here.
		assertEquals("", Device.getUuid1() + Device.getUuid2() + Device.getUuid3());
	}

	@Test
	public void batteryFollowsTheStickyBroadcastWhileTheActivityLives() {
		// This broadcast is sent before launch, so it is read at launch: 40/80 gives 0.5.
		app.sendStickyBroadcast(battery(40, 80));
		launch();
		assertEquals(0.5f, Device.getBatteryLevel(), 0);
		// While the activity lives, a new sticky broadcast updates the level: 3/4 gives 0.75.
		app.sendStickyBroadcast(battery(3, 4));
		idle();
		assertEquals(0.75f, Device.getBatteryLevel(), 0);
		// Once the activity is destroyed, the 1/4 broadcast is not seen and the level stays 0.75.
		// Launching again reads the sticky 1/4, which gives 0.25.
		controller.pause().stop().destroy();
		app.sendStickyBroadcast(battery(1, 4));
		idle();
		assertEquals(0.75f, Device.getBatteryLevel(), 0);
		launch();
		assertEquals(0.25f, Device.getBatteryLevel(), 0);
	}

	private static Intent battery(int level, int scale) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
	}

	@Test
	public void safeAreaFromTheDisplayCutout() {
		launch();
		// Without a cutout, the safe area is the whole screen as x, y, width, height in 0..1.
		assertArrayEquals(new float[]{0, 0, 1, 1}, Device.getSafeAreaInNDC(), 0);
		WindowSize size = Device.getWindowSize();
		ViewRootImpl root = controller.get().getWindow().getDecorView().getViewRootImpl();
		// Sets the display frame to the full window and adds a cutout with insets left 10, top 80,
		// right 30, bottom 20. Calling getWindowInsets(true) through reflection makes the root
		// recompute the insets that Device reads.
		root.getInsetsController().getState().setDisplayFrame(new Rect(0, 0, size.width, size.height));
		root.getInsetsController().getState().setDisplayCutout(new DisplayCutout(Insets.of(10, 80, 30, 20), null, null, null, null));
		ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
		// left and right both take the larger inset
		assertArrayEquals(new int[]{80, 20, 30, 30}, Device.getNotchParams());
		float w = size.width, h = size.height;
		// The safe area is x = 30/w, y = 80/h, width (w-30-30)/w and height (h-80-20)/h. For w =
		// 1000 this gives x = 0.03 and width 0.94.
		assertArrayEquals(new float[]{30 / w, 80 / h, (w - 60) / w, (h - 100) / h}, Device.getSafeAreaInNDC(), 1e-6f);
	}

	@Test
	public void networkStatusByType() {
		launch();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi and Ethernet map to status 1. Mobile and mobile DUN map to 2.
		int[][] cases = {{ConnectivityManager.TYPE_WIFI, 1}, {ConnectivityManager.TYPE_ETHERNET, 1},
				{ConnectivityManager.TYPE_MOBILE, 2}, {ConnectivityManager.TYPE_MOBILE_DUN, 2}};
		for (int[] c : cases) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, c[0], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(c[1], Device.getNetworkStatus());
		}
		// With no active network the status is 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, Device.getNetworkStatus());
	}
}

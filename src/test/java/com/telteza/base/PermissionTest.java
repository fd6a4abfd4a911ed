/*
 * Checks permissions by Permission enum, by ordinal and by name through Device and App, and checks
 * what the engine is told about each result. Results reach the engine as -106 calls, which
 * reports() renders as requestCode:result pairs. Denied results may raise a rationale dialog whose
 * buttons either ask again or open the app's settings. The order of steps matters, because whether
 * the system may show a rationale changes whether a request opens settings or asks again.
 */
package com.telteza.base;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;

import com.telteza.BEActivity;
import com.telteza.EngineTest;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends EngineTest {
	/**
	 * Full permission names as the system requests them.
	 */
	private static final String CAMERA = "android.permission.CAMERA";
	private static final String AUDIO = "android.permission.RECORD_AUDIO";
	/**
	 * These match PackageManager's PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1) in the grant
	 * arrays.
	 */
	private static final int GRANTED = 0, DENIED = -1;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetEngine() {
		ShadowBEApplication.reset();
	}

	/** The permission results the engine got (-106), as requestCode:result. */
	private static String reports(int count) {
		// Joins the first count -106 calls as space-separated "arg1:arg2" pairs, for example "7:1
		// 7:0 8:1".
		StringBuilder s = new StringBuilder();
		for (ShadowBEApplication.Call c : engineCalls(-106, count)) s.append(' ').append(c.arg1).append(':').append(c.arg2);
		return s.toString().trim();
	}

	@Test
	public void deviceChecksAndRequestsByEnumAndCode() {
		BEActivity activity = launch();
		// Camera is denied and Notification is granted. Location and ordinal 9 are unregistered.
		assertEquals(PermissionResult.Denied, Device.checkPermission(Permission.Camera));
		assertEquals(PermissionResult.Granted, Device.checkPermission(Permission.Notification.ordinal()));
		assertEquals(PermissionResult.Unregistered, Device.checkPermission(Permission.Location));
		assertEquals(PermissionResult.Unregistered, Device.checkPermission(9));
		// never asked: registering asks nothing, requesting opens the app's settings
		Device.registerPermission(Permission.Camera.ordinal());
		assertNull(shadowOf(activity).getLastRequestedPermission());
		// Requesting Photo opens the app's settings page. Requesting Notification opens the
		// channel notification settings instead.
		Device.requestPermission(Permission.Photo);
		assertEquals("package:com.telteza", shadowOf(activity).getNextStartedActivity().getDataString());
		Device.requestPermission(Permission.Notification.ordinal());
		assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// Once the camera's rationale may be shown, requesting Camera asks the system for CAMERA
		// directly.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		assertEquals(PermissionResult.Unregistered, Device.checkPermission(Permission.Photo.ordinal()));
		Device.requestPermission(Permission.Camera.ordinal());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
		// the quiet request's own result is not reported
		embedded();
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{DENIED});
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(app).grantPermissions(CAMERA);
		// Photo follows CAMERA. Once CAMERA is granted, checkAndRequestPermission returns true at
		// once and reports result 1 under request code 3.
		assertEquals(PermissionResult.Granted, Device.checkPermission(Permission.Photo));
		assertTrue(App.checkAndRequestPermission(CAMERA, 3));
		assertEquals("3:1", reports(1));
	}

	@Test
	public void appRequestReportsTheOutcomeToTheEngine() {
		BEActivity activity = launch();
		embedded();
		// A bare "CAMERA" is expanded to android.permission.CAMERA before it is checked and
		// requested.
		assertFalse(App.checkPermission("CAMERA"));
		assertFalse(App.checkAndRequestPermission("CAMERA", 7));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(7, request.requestCode);
		assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions); // "CAMERA" in full
		// The grant is reported as 7:1. The denial is reported as 7:0 and raises the rationale
		// dialog, which names 相机.
		activity.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{GRANTED});
		activity.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{DENIED});
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏需要以下权限才能正常运行：相机。请允许。", shadowOf(dialog).getMessage());
		// Negative only dismisses, so nothing is requested again and the next report is 8:1.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		shadowOf(app).grantPermissions(CAMERA);
		assertTrue(App.checkPermission(CAMERA));
		assertTrue(App.checkAndRequestPermission("CAMERA", 8));
		assertEquals("7:1 7:0 8:1", reports(3));
	}

	@Test
	public void rationaleOkAsksAgainOrOpensTheSettings() {
		BEActivity activity = launch();
		embedded();
		// a single denied permission whose rationale may be shown is asked again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		// CAMERA is the only denied entry, since INTERNET is granted. OK therefore asks again with
		// the same code 5.
		activity.onRequestPermissionsResult(5, new String[]{CAMERA, "android.permission.INTERNET"}, new int[]{DENIED, GRANTED});
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
		// two denied: both labels are listed, and ok opens the app's settings and reports 0
		activity.onRequestPermissionsResult(6, new String[]{CAMERA, AUDIO}, new int[]{DENIED, DENIED});
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏需要以下权限才能正常运行：相机/麦克风。请允许。", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The settings page is started for a result, and the denied request is reported as 0.
		assertEquals("package:com.telteza", shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
		assertEquals("6:0", reports(1));
	}
}

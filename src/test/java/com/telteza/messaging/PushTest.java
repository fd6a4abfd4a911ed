/*
 * Checks push registration, topics and the notification permission through Push, Device and App,
 * against Firebase stubs. The tests run in name order because Push's provider survives between
 * them: a_ runs before any activity exists and with a failing token request, b_ with a working
 * one, and c_ only reads notification state. Topics asked for while there is no token are dropped
 * rather than kept for later. The token reaches the engine once the app is embedded and launched
 * again.
 */
package com.telteza.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telteza.EngineTest;
import com.telteza.base.App;
import com.telteza.base.Device;
import com.telteza.base.PermissionResult;
import com.telteza.engine.ShadowBEApplication;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Named in run order: Push keeps its provider in a static field, so only the first test sees none. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushTest extends EngineTest {
	private static final int NOTIFICATION = 4;

	@Test
	public void a_topicsAreDroppedBeforeTheToken() {
		// no activity created yet: no provider
		assertEquals("", Push.getToken());
		Push.subscribeTopic("early");
		// the provider starts, but its token request fails
		FirebaseInstanceId.setNextError("SERVICE_NOT_AVAILABLE");
		launch();
		assertEquals("", Push.getToken());
		Push.subscribeTopic("news");
		idle();
		// Neither the early topic nor the one asked for after the failed request reaches the
		// server.
		assertEquals(Set.of(), FirebaseMessaging.getSubscribedTopics());
	}

	@Test
	public void b_tokenReachesTheEngineAndTopicsTheServer() {
		// Starts from an empty topic set on the stub.
		FirebaseMessaging.resetForTest();
		launch();
		String token = Push.getToken();
		assertFalse(token.isEmpty());
		embedded();
		// The second launch, made in embedded mode, sends the token to the engine as a -104 call
		// with arg1 1, width 1 and the token in str1.
		launch();
		ShadowBEApplication.Call ready = engineCalls(-104, 1).get(0);
		assertEquals(1, ready.arg1);
		assertEquals(1, ready.width);
		assertEquals(token, ready.str1);

		Push.subscribeTopic("news");
		Push.subscribeTopic("sale");
		// Unsubscribing news after subscribing it leaves only sale once the queued work has run.
		Push.unsubscribeTopic("news");
		idle();
		assertEquals(Set.of("sale"), FirebaseMessaging.getSubscribedTopics());
	}

	@Test
	public void c_notificationStatusFollowsAppAndChannel() {
		launch();
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// no channel yet
		assertEquals(PermissionResult.Granted, Device.checkPermission(NOTIFICATION));
		assertTrue(App.isNotificationAvailable());
		shadowOf(manager).setNotificationsEnabled(false);
		assertEquals(PermissionResult.Denied, Device.checkPermission(NOTIFICATION));
		assertFalse(App.isNotificationAvailable());
		shadowOf(manager).setNotificationsEnabled(true);
		// A channel at IMPORTANCE_NONE makes the result Denied even with the app-wide switch on.
		manager.createNotificationChannel(new NotificationChannel(PushChannels.channelId, "push", NotificationManager.IMPORTANCE_NONE));
		assertEquals(PermissionResult.Denied, Device.checkPermission(NOTIFICATION));
		assertFalse(App.isNotificationAvailable());

		Device.requestPermission(NOTIFICATION);
		// Asking for the permission while the channel is off opens that channel's settings page
		// for this package, with the channel id PUSH_CID.
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
		assertEquals("com.telteza", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
		assertEquals("PUSH_CID", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
	}
}

/*
 * Schedules local notifications through App and checks when they appear, how they look, and how
 * they are removed. Alarms fire automatically as the main looper's clock is advanced, so
 * waitSeconds() stands in for real time. The tests also check that availability depends on the
 * channel's importance and on the app-wide notification switch.
 */
package com.telteza.base;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.telteza.EngineTest;
import com.telteza.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends EngineTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void alarmsGoOffWithTheClock() {
		// With auto-schedule on, alarms due within the advanced time fire on their own.
		ShadowAlarmManager.setAutoSchedule(true);
	}

	private static void waitSeconds(int seconds) {
		// Advances the main looper's clock, which also fires the alarms that fall due.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	@Test
	public void shownAfterTheSecondsThenRemoved() {
		launch();
		// Notification id 5 is due after 60 s: nothing is shown at 59 s, and it is shown by 61 s.
		App.sendNotification(5, "体力已恢复", 60);
		waitSeconds(59);
		assertEquals(0, shadowOf(nm).size());
		waitSeconds(2);
		Notification n = shadowOf(nm).getNotification(5);
		assertEquals("Back end", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("体力已恢复", n.extras.getString(Notification.EXTRA_TEXT));
		// The small icon is the launcher icon. The channel's name is "PUSH_CNAME".
		assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
		NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
		assertEquals("PUSH_CNAME", channel.getName());
		assertTrue(App.isNotificationAvailable());
		App.removeNotification(5);
		assertEquals(0, shadowOf(nm).size());
		// availability follows the channel's importance and the app-wide switch
		channel.setImportance(NotificationManager.IMPORTANCE_NONE);
		nm.createNotificationChannel(channel);
		assertFalse(App.isNotificationAvailable());
		nm.deleteNotificationChannel(channel.getId());
		shadowOf(nm).setNotificationsEnabled(false);
		assertFalse(App.isNotificationAvailable());
	}

	@Test
	public void removedWhilePendingNeverShows() {
		launch();
		// Three alarms are due in 10 s. After removeNotification() and removeNotification(3), only
		// id 4's alarm is left, so only "c" is shown after 11 s.
		App.sendNotification(0, "a", 10);
		App.sendNotification(3, "b", 10);
		App.sendNotification(4, "c", 10);
		App.removeNotification();
		App.removeNotification(3);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		waitSeconds(11);
		assertEquals(1, shadowOf(nm).size());
		assertEquals("c", shadowOf(nm).getNotification(4).extras.getString(Notification.EXTRA_TEXT));
	}
}

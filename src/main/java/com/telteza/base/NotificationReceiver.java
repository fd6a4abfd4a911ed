/*
 * Works in two halves, scheduling and delivery: pendingIntent packs id and message into a
 * broadcast to this receiver, and onReceive reads them back to build and post the notification.
 * The id serves both as the alarm's request code and as the notification's id.
 */
package com.telteza.base;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.telteza.messaging.PushChannels;

/**
 * Posts the local notification that App.sendNotification scheduled, when its alarm goes off: the
 * app's name and icon and the message, on the PushChannels channel.
 */
public final class NotificationReceiver extends BroadcastReceiver {
	/**
	 * The alarm's intent; the id is the request code, so each id has its own alarm.
	 */
	static PendingIntent pendingIntent(Context context, int id, String message) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("message", message);
		// FLAG_UPDATE_CURRENT makes a reschedule with the same id replace the old message instead
		// of keeping it.
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushChannels.createChannel(context))
				.setSmallIcon(ResUtil.getDrawable("ic_launcher"))
				.setContentTitle(App.getAppName())
				.setContentText(intent.getStringExtra("message"));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting under the same id replaces any notification already shown for it; an intent
		// without an id falls back to 0.
		notificationManager.notify(intent.getIntExtra("id", 0), builder.build());
	}
}

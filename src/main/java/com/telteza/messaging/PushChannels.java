/*
 * Manages the one notification channel used for push messages and reports whether notifications
 * can be shown. createChannel registers the channel on Android O and later if it is absent.
 * getPermissionStatus checks the app-wide switch first and then the channel's importance.
 * openChannelSettings opens the system page for that channel. All three rely on the shared static
 * channelId.
 */
package com.telteza.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.telteza.base.App;
import com.telteza.base.PermissionResult;

public final class PushChannels
{
    /**
     * Package-visible and mutable; the channel is always looked up by the current value, so
     * changing it makes createChannel register a new channel and points the status check and
     * settings page at that new one.
     */
    static String channelId = "PUSH_CID";
    static String channelName = "PUSH_CNAME";

    public static void openChannelSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, App.getInstance().getApplication().getPackageName());
        intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelId);
        // Started from App's current activity, so it needs an activity to exist at the time of the
        // call.
        App.getInstance().getActivity().startActivity(intent);
    }

    /**
     * Creates the channel, named channelName, when it is missing, and returns its id.
     */
    public static String createChannel(Context context) {
        // Channels exist only from Android O; on older versions nothing is registered, but the
        // same id is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The lookup comes first, so repeated calls register the channel only once.
            if (null == notificationService.getNotificationChannel(channelId)) {
                notificationService.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return channelId;
    }

    public static PermissionResult getPermissionStatus() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(App.getInstance().getApplication());
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return PermissionResult.Denied;
        }
        NotificationManager notificationService = (NotificationManager)App.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationService.getNotificationChannel(channelId);
            // A channel that has not been created yet does not count as denied. Only an explicit
            // IMPORTANCE_NONE does, so before createChannel runs the result depends on the
            // app-wide switch alone.
            if (null != channel) {
                int importance = channel.getImportance();
                if (importance == NotificationManager.IMPORTANCE_NONE) {
                    return PermissionResult.Denied;
                }
            }
        }
        return PermissionResult.Granted;
    }

}

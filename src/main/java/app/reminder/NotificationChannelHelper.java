/*
 * Looks up, builds and styles the notification channel for reminders, all under one fixed channel
 * id. createChannel and configureChannel only shape a channel object, so registering it with a
 * NotificationManager is the caller's job.
 */
package app.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public abstract class NotificationChannelHelper {
    static final String CHANNEL_ID = "EXE_CHECK_REMINDER";

    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        // Android returns null here until a channel with this id has been created.
        return notificationManager.getNotificationChannel(NotificationChannelHelper.CHANNEL_ID);
    }

    public static NotificationChannel createChannel(String channelName) {
        return new NotificationChannel(
                NotificationChannelHelper.CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static void configureChannel(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(Color.GREEN);
    }
}

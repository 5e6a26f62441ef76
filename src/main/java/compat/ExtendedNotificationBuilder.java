/*
 * Forwards Notification.Builder.setRemoteInputHistory as a static call that changes the given
 * builder in place.
 */
package compat;

import android.app.Notification;

/** Notification.Builder call of API 24. */
public final class ExtendedNotificationBuilder {
    public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] remoteInputHistory) {
        builder.setRemoteInputHistory(remoteInputHistory);
    }
}

/*
 * Static forwarders for Notification.Builder of API 26. create makes a builder bound to a
 * notification channel id, and each other method sets one property on a builder passed in. A
 * caller therefore gets its builder from create first and hands it to the setters.
 */
package compat;

import android.app.Notification;
import android.content.Context;

/** Notification.Builder calls of API 26, one each. */
public final class NotificationBuilderApi26 {
    public static Notification.Builder create(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void setBadgeIconType(Notification.Builder builder, int badgeIconType) {
        builder.setBadgeIconType(badgeIconType);
    }

    public static void setSettingsText(Notification.Builder builder, CharSequence settingsText) {
        builder.setSettingsText(settingsText);
    }

    public static void setShortcutId(Notification.Builder builder, String shortcutId) {
        builder.setShortcutId(shortcutId);
    }

    /**
     * Calls setTimeoutAfter, whose name differs from this one; durationMs is a length of time in
     * milliseconds, not a point in time.
     */
    public static void setTimeout(Notification.Builder builder, long durationMs) {
        builder.setTimeoutAfter(durationMs);
    }

    public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }
}

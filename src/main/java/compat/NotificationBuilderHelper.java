/*
 * Static forwarders for four Notification.Builder setters covering local-only delivery, category,
 * sort key and group summary. Each changes the given builder in place and returns nothing.
 */
package compat;

import android.app.Notification;

/** Notification.Builder calls of API 20 and 21, one each. */
public final class NotificationBuilderHelper {
    public static void setLocalOnly(Notification.Builder builder, boolean localOnly) {
        builder.setLocalOnly(localOnly);
    }

    public static void setCategory(Notification.Builder builder, String category) {
        builder.setCategory(category);
    }

    public static void setSortKey(Notification.Builder builder, String sortKey) {
        builder.setSortKey(sortKey);
    }

    /**
     * Marks the notification as the summary of its group; the group itself is set elsewhere, for
     * example through NotificationBuilderExtras.setGroup.
     */
    public static void setGroupSummary(Notification.Builder builder, boolean groupSummary) {
        builder.setGroupSummary(groupSummary);
    }
}

/*
 * Static forwarders for two Notification.Builder setters of API 29, each changing the given
 * builder in place and returning nothing.
 */
package compat;

import android.app.Notification;

/** Notification.Builder calls of API 29, one each. */
public final class BuilderApi29Helper {
    public static void setAllowSystemGenerated(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata data) {
        builder.setBubbleMetadata(data);
    }
}

/*
 * Static forwarders for Notification.Builder setters, each taking the builder and one value and
 * changing the builder in place. The class holds no state, so the calls can come in any order.
 */
package compat;

import android.app.Notification;
import android.media.AudioAttributes;
import android.net.Uri;

/** Notification.Builder calls of API 20 and 21, one each. */
public final class NotificationBuilderExtras {
    public static void setGroup(Notification.Builder builder, String group) {
        builder.setGroup(group);
    }

    public static void setColor(Notification.Builder builder, int color) {
        builder.setColor(color);
    }

    public static void setVisibility(Notification.Builder builder, int visibility) {
        builder.setVisibility(visibility);
    }

    public static void setPublicVersion(Notification.Builder builder, Notification publicVersion) {
        builder.setPublicVersion(publicVersion);
    }

    /**
     * Sound and AudioAttributes go in one builder call; the attributes can come from
     * AudioAttributesHelper.build.
     */
    public static void setSoundAndAttributes(Notification.Builder builder, Uri sound, AudioAttributes attributes) {
        builder.setSound(sound, attributes);
    }

    /**
     * The person is passed as a String.
     */
    public static void addPerson(Notification.Builder builder, String person) {
        builder.addPerson(person);
    }
}

/*
 * Forwards Notification.Builder.setLargeIcon with an Icon as a static call on the given builder.
 */
package compat;

import android.app.Notification;
import android.graphics.drawable.Icon;

/** Notification.Builder call of API 23. */
public final class LargeIconHelper {
    public static void setLargeIcon(Notification.Builder builder, Icon icon) {
        builder.setLargeIcon(icon);
    }
}

package app.reminder;

import androidx.lifecycle.w0_2;

public final class ReminderViewModel extends w0_2 {
    /**
     * Holds the reminder being edited. It stays null until it is assigned.
     */
    public ReminderInfo info;
}

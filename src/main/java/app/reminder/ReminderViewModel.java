/*
 * Keeps the reminder being edited across configuration changes; info is null until assigned.
 */
package app.reminder;

import androidx.lifecycle.ViewModel;

public final class ReminderViewModel extends ViewModel {
    public ReminderInfo info;
}

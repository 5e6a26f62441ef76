/*
 * Keeps one weekday flag of a weekly reminder in step with its chip, saving the reminder and
 * refreshing the no-day warning on each change.
 */
package app.reminder;

import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public final class ReminderDayListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderFragment fragment;
    public final ReminderInfo info;
    /**
     * Index into info.days, where 0 is Sunday and 6 is Saturday.
     */
    public final int dayIndex;
    public final View dayView;

    public ReminderDayListener(ReminderFragment fragment, ReminderInfo info, int dayIndex, ViewGroup dayView) {
        this.fragment = fragment;
        this.info = info;
        this.dayIndex = dayIndex;
        this.dayView = dayView;
    }

    @Override
    public void onCheckedChanged(CompoundButton chip, boolean isChecked) {
        info.days[dayIndex] = chip.isChecked();
        fragment.saveReminder(info);

        // Runs after the array update, so the warning shows once the last checked day is cleared.
        ReminderFragment.setWeekAlertVisible(dayView, info.hasNoDays());
    }
}

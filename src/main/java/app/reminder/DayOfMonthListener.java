/*
 * Stores the day of month picked in a spinner into the shared reminder and saves it through the
 * fragment on each selection.
 */
package app.reminder;

import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderFragment;

import android.view.View;
import android.widget.AdapterView;

public final class DayOfMonthListener implements AdapterView.OnItemSelectedListener {
    public final ReminderFragment fragment;
    public final ReminderInfo info;

    public DayOfMonthListener(ReminderFragment fragment, ReminderInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions are zero-based, so position 0 stores day 1 and position 30 stores day
        // 31.
        info.dayOfMonth = position + 1;
        fragment.saveReminder(info);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}

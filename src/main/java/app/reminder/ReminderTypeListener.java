/*
 * Maps the type spinner's position to a reminder type, updates the views for that type through the
 * fragment, and then saves the reminder.
 */
package app.reminder;

import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public final class ReminderTypeListener implements AdapterView.OnItemSelectedListener {
    public final ReminderFragment fragment;
    public final ReminderInfo info;
    public final View container;

    public ReminderTypeListener(ReminderFragment fragment, ReminderInfo info, ViewGroup container) {
        this.fragment = fragment;
        this.info = info;
        this.container = container;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final int type;
        // Positions 0, 1 and 2 map to codes 1, 2 and 3, the reverse of ReminderType.ordinalOf; any
        // other position throws.
        switch (position) {
            case 0:
                type = ReminderType.EVERY_DAY;
                break;
            case 1:
                type = ReminderType.EVERY_WEEK;
                break;
            case 2:
                type = ReminderType.EVERY_MONTH;
                break;
            default:
                throw new IllegalStateException("Wrong Reminder Type Integer");
        }
        info.type = type;

        // The views get the raw spinner position, not the type code.
        ReminderFragment.updateReminderTypeViews(container, position, info);
        fragment.saveReminder(info);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}

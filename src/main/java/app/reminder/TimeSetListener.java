/*
 * Receives the time picked in the dialog, stores it in the reminder, updates the shown time and
 * saves the reminder.
 */
package app.reminder;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderFragment;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatTextView;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ReminderFragment fragment;
    public final ReminderInfo info;
    public final View timeView;

    public TimeSetListener(ReminderFragment fragment, ReminderInfo info, View timeView) {
        this.fragment = fragment;
        this.info = info;
        this.timeView = timeView;
    }

    @Override
    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        info.hour = selectedHour;
        info.minute = selectedMinute;
        // Updating the label also sets the time TimePickerFragment starts from next time, since it
        // parses this text.
        AppCompatTextView txtReminderTime = timeView.findViewById(R.id.txtReminderTime);
        txtReminderTime.setText(info.formatTime());

        // Saving comes last, so the saved reminder holds both new values.
        fragment.saveReminder(info);
    }
}

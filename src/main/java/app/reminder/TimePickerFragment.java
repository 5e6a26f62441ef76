package app.reminder;

import andrei.brusentcov.eyecheck.pro.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public final class TimePickerFragment extends DialogFragment {
    /**
     * Receives the chosen time; here it is always a TimeSetListener.
     */
    public final TimePickerDialog.OnTimeSetListener listener;

    public TimePickerFragment(TimeSetListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a time picker set to the time shown on screen, falling back to the device clock when
     * no activity is attached or the label is not in the expected form.
     */
    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // Use the shown reminder time, or the current time as a fallback, as the default values for the picker
        int hour;
        int minute;

        boolean getCurrentTime = false;
        Activity activity = getActivity();
        if (activity != null) {
            // The label holds ReminderInfo.formatTime output, so "9:05" gives hour 9 and minute 5.
            AppCompatTextView txtReminderTime = activity.findViewById(R.id.txtReminderTime);
            String timeString = txtReminderTime.getText().toString();
            String[] tokens = timeString.split(":");
            // Anything that does not split into exactly two parts, such as an empty label, falls
            // back to the current time.
            if (tokens.length == 2) {
                hour = Integer.parseInt(tokens[0]);
                minute = Integer.parseInt(tokens[1]);
            } else {
                hour = 0;
                minute = 0;

                getCurrentTime = true;
            }
        } else {
            hour = 0;
            minute = 0;

            getCurrentTime = true;

        }

        // Overrides the zero placeholders set on both fallback paths.
        if (getCurrentTime) {
            final Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), listener, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }
}

/*
 * Handles taps on the time field: each click opens a new time picker dialog wired to a listener
 * that writes the chosen time into the same reminder and container.
 */
package app.reminder;

import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderFragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class TimePickerOpener implements View.OnClickListener {
    public final ReminderFragment fragment;
    public final View container;
    public final ReminderInfo info;

    public TimePickerOpener(ReminderFragment fragment, ReminderInfo info, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = fragment.getFragmentManager();
        // A fragment that is not attached has no manager, so the click does nothing.
        if (fm == null)
            return;

        // A new listener is made per click but shares the same info object, so the chosen time
        // updates the reminder the fragment saves.
        DialogFragment newFragment = new TimePickerFragment(new TimeSetListener(fragment, info,  container));
        newFragment.show(fm, "timePicker");
    }
}

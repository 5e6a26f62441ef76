/*
 * Switches the whole reminder on or off: it stores the flag, saves, shows or hides the disable
 * overlay and sets the enabled state of the container's views.
 */
package app.reminder;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderFragment fragment;
    public final ReminderInfo info;
    public final ViewGroup container;
    public final SwitchCompat toggle;

    public ReminderToggleListener(ReminderFragment fragment, ReminderInfo info, ViewGroup container, SwitchCompat toggle) {
        this.fragment = fragment;
        this.info = info;
        this.container = container;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        info.enabled = isChecked;
        fragment.saveReminder(info);
        // The overlay is hidden while the reminder is on and shown while it is off.
        container.findViewById(R.id.viewDisableOverlay).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        ReminderFragment.setEnabledRecursive(isChecked, container, toggle);
    }
}

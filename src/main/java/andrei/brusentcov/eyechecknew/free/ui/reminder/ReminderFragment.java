/*
 * Edits one ReminderInfo on the reminder screen. It is kept in a ReminderViewModel and loaded from
 * storage only when the model is empty. onCreateView binds that instance to the day-of-month
 * spinner, seven weekday chips, the time text, the frequency spinner and the on/off switch. It
 * passes the same object and the root view to every listener, so edits change it in place. The
 * static helpers let those listeners reapply visibility and enabled state. saveReminder writes the
 * reminder to shared preferences and then schedules the next run with ProReminderWorker.
 */
package andrei.brusentcov.eyechecknew.free.ui.reminder;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.ProReminderWorker;
import andrei.brusentcov.eyecheck.pro.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.ChipGroup;

import app.reminder.DayChip;
import app.reminder.DayOfMonthListener;
import app.reminder.ReminderDayListener;
import app.reminder.ReminderInfo;
import app.reminder.ReminderToggleListener;
import app.reminder.ReminderType;
import app.reminder.ReminderTypeListener;
import app.reminder.ReminderViewModel;
import app.reminder.TimePickerOpener;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;


public class ReminderFragment extends Fragment {
    public static final int defaultIndex = 0;

    /**
     * Walks the whole view tree below parent and skips only the except view itself. It still
     * descends into every ViewGroup child, so the switch stays usable while the rest of the screen
     * follows enabled.
     */
    public static void setEnabledRecursive(boolean enabled, ViewGroup parent, SwitchCompat except) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != except) {
                child.setEnabled(enabled);
            }
            if (child instanceof ViewGroup) {
                setEnabledRecursive(enabled, (ViewGroup) child, except);
            }
        }
    }

    public static void setVisibilityForIds(View v, int visibility, int...ids) {
        for(int i: ids) {
            v.findViewById(i).setVisibility(visibility);
        }
    }

    /**
     * If either alert view is absent from root, findViewById returns null. The resulting exception
     * is swallowed, and the other view may already have changed.
     */
    public static void setWeekAlertVisible(View root, boolean visible) {
        try {
            root.findViewById(R.id.imgEmptyWeekDayAlert).setVisibility(visible ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.txtWeekAlert).setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The reminder is persisted as its toString form under "ReminderInfo" before the next run is
     * scheduled. Hosting this fragment in an activity that is not a MainActivityPro throws
     * ClassCastException here. A detached fragment saves nothing and schedules nothing.
     */
    public final void saveReminder(ReminderInfo reminder) {
        MainActivityPro activity = (MainActivityPro) getActivity();
        if (activity == null) return;
        SharedPreferences.Editor editor = activity.getApplicationContext()
                .getSharedPreferences("EYE_CHECK_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("ReminderInfo", reminder.toString());
        editor.apply();
        ReminderWorker.scheduleNext(reminder, activity, ProReminderWorker.class);
    }

    /**
     * Any index outside 0 to 2 throws. Daily mode hides both the weekday and the month-day
     * controls and the divider. The week alert can show only in weekly mode, and there only when
     * the reminder has no day selected.
     */
    public static void updateReminderTypeViews(View root, int index, ReminderInfo reminder) {

        // Spinner index to type code: 1 = every day, 2 = every week, 3 = every month
        int type;
        switch (index) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            default:
                throw new IllegalStateException("Wrong Reminder Type Integer");
        }

        switch (type) {
            case 1:
                setVisibilityForIds(
                        root, View.GONE, 
                        R.id.txtDayOfTheWeekSign, 
                        R.id.groupWeekReminder, 
                        R.id.txtDayOfTheMonthSign, 
                        R.id.spinnerDayOfTheMonth,
                        R.id.dividerAboveTime
                );
                setWeekAlertVisible(root, false);
                break;
            case 2:
                setWeekAlertVisible(root, reminder.hasNoDays());
                setVisibilityForIds(root, View.GONE, R.id.txtDayOfTheMonthSign, R.id.spinnerDayOfTheMonth);
                setVisibilityForIds(
                        root, View.VISIBLE,
                        R.id.txtDayOfTheWeekSign,
                        R.id.groupWeekReminder,
                        R.id.dividerAboveTime
                );
                break;
            case 3:
                setWeekAlertVisible(root, false);
                setVisibilityForIds(root, View.GONE, R.id.txtDayOfTheWeekSign, R.id.groupWeekReminder);
                setVisibilityForIds(
                        root, View.VISIBLE,
                        R.id.txtDayOfTheMonthSign,
                        R.id.spinnerDayOfTheMonth,
                        R.id.dividerAboveTime
                );
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_reminder, container, false);

        // The ViewModel keeps the edited reminder across view recreation, so unsaved edits are not
        // overwritten by reloading from storage.
        ReminderViewModel viewModel = new ViewModelProvider(this).get(ReminderViewModel.class);
        Context context = container.getContext();
        if (viewModel.info == null) {
            viewModel.info = ReminderInfo.load(context);
        }
        ReminderInfo reminder = viewModel.info;
        
        ArrayList<Integer> days = new ArrayList<>(31);
        for(int i=1; i<=31; i++) {
            days.add(i);
        }

        final AppCompatSpinner spinnerDayOfTheMonth = root.findViewById(R.id.spinnerDayOfTheMonth);
        spinnerDayOfTheMonth.setAdapter(new ArrayAdapter<>(
                root.getContext(), android.R.layout.simple_list_item_1, days
        ));
        // The adapter holds 1 to 31 at positions 0 to 30, so dayOfMonth 15 selects position 14.
        spinnerDayOfTheMonth.setSelection(reminder.dayOfMonth - 1);
        spinnerDayOfTheMonth.setOnItemSelectedListener(new DayOfMonthListener(this, reminder));

        final ChipGroup week = root.findViewById(R.id.groupWeekReminder);
        if (week != null) {

            // Clearing first keeps repeated view creation from stacking a second set of chips onto
            // any the layout already holds.
            week.removeAllViews();

            // getShortWeekdays is indexed by Calendar day constants from 1 to 7, with slot 0
            // unused. Chip i therefore binds to days[i - 1], so the first chip, Calendar day 1,
            // maps to days[0].
            String[] shortWeekdays = (DateFormatSymbols.getInstance(Locale.getDefault())).getShortWeekdays();
            for (int i=1; i<=7; i++) {
                String dayOfWeek = shortWeekdays[i];
                int idx = i - 1;

                DayChip chip = new DayChip(dayOfWeek, root.getContext());
                if (reminder.days == null) {
                    reminder.days = new boolean[7];
                }
                chip.setChecked(reminder.days[idx]);

                week.addView(chip);
                chip.setOnCheckedChangeListener(
                        new ReminderDayListener(this, reminder, idx, root)
                );
            }

            setWeekAlertVisible(root, reminder.hasNoDays());
        }

        final AppCompatTextView txtReminderTime = root.findViewById(R.id.txtReminderTime);
        txtReminderTime.setText(reminder.formatTime());

        final AppCompatTextView txtChangeTime = root.findViewById(R.id.txtChangeTime);
        TimePickerOpener timePickerClickListener = new TimePickerOpener(this, reminder, root);
        txtReminderTime.setOnClickListener(timePickerClickListener);
        txtChangeTime.setOnClickListener(timePickerClickListener);

        // Converts the stored type's ordinal to a frequency spinner position. Ordinal 1 gives
        // position 1 and ordinal 2 gives position 2. Any other ordinal, including 0, gives
        // position 0, the every-day entry.
        int remidnerTypeValue = 1;
        int typeOrdinal = ReminderType.ordinalOf(reminder.type);
        if (typeOrdinal != 1) {
            remidnerTypeValue = 2;
            if (typeOrdinal != 2) {
                remidnerTypeValue = 0;
            }
        }
        String[] frequencies = new String[3];
        Resources res = root.getContext().getResources();
        frequencies[0] = res.getString(R.string.every_day);
        frequencies[1] = res.getString(R.string.every_week);
        frequencies[2] = res.getString(R.string.every_month);
        AppCompatSpinner spinnerFrequency = root.findViewById(R.id.spinnerFrequency);
        spinnerFrequency.setAdapter(new ArrayAdapter<>(
                root.getContext(), android.R.layout.simple_list_item_1, frequencies
        ));
        spinnerFrequency.setSelection(remidnerTypeValue);
        spinnerFrequency.setOnItemSelectedListener(new ReminderTypeListener(this, reminder, root));
        updateReminderTypeViews(root, remidnerTypeValue, reminder);

        final SwitchCompat reminderSwitch = root.findViewById(R.id.reminderSwitch);
        reminderSwitch.setChecked(reminder.enabled);
        boolean enabled = reminder.enabled;
        // A disabled reminder shows the overlay and disables every view except the switch. That
        // leaves the switch as the only control that can turn the reminder back on.
        root.findViewById(R.id.viewDisableOverlay).setVisibility(enabled ? View.GONE : View.VISIBLE);
        setEnabledRecursive(enabled, root, reminderSwitch);
        reminderSwitch.setOnCheckedChangeListener(new ReminderToggleListener(this, reminder, root, reminderSwitch));

        return root;
    }
}

/*
 * Holds one reminder schedule: an on/off flag, the repeat type, weekday flags, a day of the month,
 * and an hour and minute. From a given moment it works out the next notification time for daily,
 * weekly or monthly repeats. It also formats the schedule for display. The schedule is stored as
 * Gson JSON in private SharedPreferences under PERF_KEY. Load falls back to getDefault() when the
 * key is absent or reading it throws. Scheduling itself is done by ReminderWorker.Schedule with a
 * caller-supplied worker class.
 */
package andrei.brusentcov.eyechecknew.free.ui.reminder;

import andrei.brusentcov.eyechecknew.free.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderInfo {

    public static final String PERF_KEY = "ReminderInfo";

    public boolean isTurnedOn;
    public ReminderType Type; // every week, every day, every month
    /**
     * Index 0 is Sunday through index 6 for Saturday, which matches Calendar.DAY_OF_WEEK minus 1;
     * getDefault creates seven entries.
     */
    public boolean[] DaysOfTheWeek; // on which days of the week to notify ?
    public int DayOfMonth; // if notification once per month, on what date?
    public int Hour; // what time
    public int Minute; // what time

    public enum ReminderType {
        EveryDay,
        EveryWeek,
        EveryMonth,
    }

    /**
     * A daily or monthly reminder counts as set whenever it is on; a weekly one also needs at
     * least one selected day.
     */
    public boolean isTurnedOnAndSet() {
        if (!isTurnedOn) {
            return false;
        }
        if (Type == ReminderType.EveryWeek && getSelectedWeekDays().size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Assumes DaysOfTheWeek is not null; it returns true for an array with no true entries.
     */
    public boolean isNoWeekDaysSelected() {
        for (boolean val : DaysOfTheWeek) {
            if (val) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the selected indices in ascending order; for example, flags set at 1 and 5 give [1,
     * 5].
     */
    public ArrayList<Integer> getSelectedWeekDays() {
        ArrayList<Integer> selectedDaysOfWeek = new ArrayList<>();
        for (int i = 0; i < DaysOfTheWeek.length; ++i) {
            if (DaysOfTheWeek[i]) {
                selectedDaysOfWeek.add(i);
            }
        }

        return selectedDaysOfWeek;
    }

    /**
     * Orders the selected weekdays by how soon they come next. Days still ahead this week come
     * first, including today if the reminder time is still to come; days already past follow,
     * because they recur next week. For example, on Wednesday (index 3) at 09:00 with a 10:00
     * reminder and [1, 3, 5] selected, this returns [3, 5, 1].
     */
    public ArrayList<Integer> getSelectedWeekDuringAWeekAfterNow(Date now) {
        Calendar date = Calendar.getInstance();
        date.setTime(now);
        final int nowWeekDay = date.get(Calendar.DAY_OF_WEEK) - 1;

        ArrayList<Integer> selectedWeekDays = getSelectedWeekDays();
        ArrayList<Integer> daysUntilNowWeekDay = new ArrayList<>();
        ArrayList<Integer> daysAfterNowWeekDay = new ArrayList<>();

        for (int weekDay : selectedWeekDays) {
            if (weekDay < nowWeekDay) {
                daysUntilNowWeekDay.add(weekDay);
            } else if (weekDay == nowWeekDay) {
                int nowHourMinutes = date.get(Calendar.HOUR_OF_DAY) * 60 + date.get(Calendar.MINUTE);
                int notificationTimeInMinutes = Hour * 60 + Minute;
                // The comparison is strict, so at exactly the reminder minute today counts as
                // already past.
                if (notificationTimeInMinutes > nowHourMinutes) {
                    daysAfterNowWeekDay.add(weekDay); // can receive a notification today
                } else {
                    daysUntilNowWeekDay.add(weekDay); // ended this week, next chance in the next week
                }
            } else {
                daysAfterNowWeekDay.add(weekDay); // this comes after now
            }
        }

        ArrayList<Integer> possibleDays = new ArrayList<>();
        possibleDays.addAll(daysAfterNowWeekDay);
        possibleDays.addAll(daysUntilNowWeekDay);

        return possibleDays;
    }

    /**
     * Returns -1 when no next date can be found, for example when the type is not set or a weekly
     * reminder has no days selected.
     */
    public long getMillisecondsBeforeNextNotification() {
        Date now = new Date();

        Date date = getNextNotificationDate(now);
        if (date == null) {
            return -1;
        }

        return date.getTime() - now.getTime();
    }

    /**
     * Every case starts from now's calendar day at Hour:Minute with seconds and milliseconds
     * zeroed, then moves forward as needed.
     */
    public Date getNextNotificationDate(Date now) {
        Calendar date = Calendar.getInstance();
        date.setTime(now);
        date.set(Calendar.HOUR_OF_DAY, Hour);
        date.set(Calendar.MINUTE, Minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        // Example: at 11:00 with a 10:20 reminder, today's 10:20 is not after now, so tomorrow at
        // 10:20 is returned.
        if (Type == ReminderType.EveryDay) {
            Date candidateTime = date.getTime();
            if (candidateTime.after(now)) {
                return candidateTime;
            } else {
                date.add(Calendar.DAY_OF_MONTH, 1);
                return date.getTime();
            }
        }

        if (Type == ReminderType.EveryWeek) {
            final ArrayList<Integer> suitableWeekDays = getSelectedWeekDuringAWeekAfterNow(now);
            if (suitableWeekDays.size() == 0) {
                return null;
            }

            // two full weeks should be enough to find next date
            for (int week = 0; week <= 1; ++week) {
                for (int weekDay : suitableWeekDays) {
                    date.set(Calendar.DAY_OF_WEEK, weekDay + 1); // Calendar.DAY_OF_WEEK starts from 1 == Sunday

                    Date candidateTime = date.getTime();
                    if (candidateTime.after(now)) {
                        return candidateTime;
                    }
                }
                // Adding one to WEEK_OF_MONTH moves the date seven days forward.
                date.add(Calendar.WEEK_OF_MONTH, 1);
            }
        }

        if (Type == ReminderType.EveryMonth) {
            // setDayOfMonthSafe changes this calendar and returns it. A day beyond the month's
            // length is clamped, so 31 becomes 30 in a 30-day month.
            Calendar temp = setDayOfMonthSafe(date, DayOfMonth);
            Date candidateTime = temp.getTime();
            if (candidateTime.after(now)) {
                return candidateTime;
            } else {
                // The clamp is applied again after moving a month forward. Example: DayOfMonth 31
                // on 30 April after the reminder time gives 30 April, which has passed; it moves
                // to 30 May and is then reset to 31 May.
                temp.add(Calendar.MONTH, 1);
                temp = setDayOfMonthSafe(temp, DayOfMonth);
                return temp.getTime();
            }
        }

        return null;
    }

    private Calendar setDayOfMonthSafe(Calendar calendar, int day) {
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, day));
        return calendar;
    }

    public ReminderInfo() { }

    public String getTimeString() {
        // The hour is not padded and the minute is padded to two digits, so 9 and 5 give "9:05".
        return String.format(Locale.ENGLISH,"%d:%02d", Hour, Minute);
    }

    /**
     * Serialises all fields to JSON; Save stores this same string and fromString reads it back.
     */
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String toReadableString(Context context) {
        StringBuilder sb = new StringBuilder();

        if (!isTurnedOn) {
            return context.getString(R.string.disabled);
        }

        sb.append(context.getString(ReminderTypeResource(Type)));
        if (Type == ReminderType.EveryWeek) {

            if (isNoWeekDaysSelected()) {
                // A weekly reminder with no days adds a warning sign and a message; otherwise a
                // comma is followed by the selected day names.
                sb.append(", ").append(String.valueOf('\u26a0')).append(' ')
                        .append(context.getString(R.string.week_day_not_chosen));
            } else {
                sb.append(',');
            }
            String[] shortWeekDays = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
            // shortWeekDays 0 - empty string, 1-7: sunday - saturday
            for (int i = 1; i < shortWeekDays.length; ++i) {
                // shortWeekDays runs from 1 to 7, so i - 1 maps it onto DaysOfTheWeek indices 0 to
                // 6.
                if (DaysOfTheWeek[i - 1]) {
                    sb.append(' ');
                    sb.append(shortWeekDays[i]);
                }
            }
        }
        if (Type == ReminderType.EveryMonth) {
            sb.append(", ").append(String.format(Locale.ENGLISH, "%02d", DayOfMonth)).append(' ')
                .append(context.getString(R.string.day_of_month));
        }
        sb.append(", ").append(getTimeString());
        return sb.toString();
    }

    /**
     * apply() stores the value in memory right away and writes it to disk in the background.
     */
    private void Save(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("EYE_CHECK_PREF", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PERF_KEY, toString());
        editor.apply();
    }

    /**
     * Saves first, so the stored settings match what gets scheduled.
     */
    public void SaveAndSchedule(Context context, Class<? extends ReminderWorker> workerClass) {
        Save(context);
        ReminderWorker.Schedule(this, context, workerClass);
    }

    /**
     * Schedules without saving, so the stored settings stay unchanged.
     */
    public void Schedule(Context context, Class<? extends ReminderWorker> workerClass) {
        ReminderWorker.Schedule(this, context, workerClass);
    }

    public static ReminderInfo Load(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("EYE_CHECK_PREF", android.content.Context.MODE_PRIVATE);
        if (!pref.contains(PERF_KEY)) {
            return getDefault();
        }
        // Any Throwable during reading or parsing is printed and replaced with the defaults, so
        // Load still returns a value.
        try {
            String perfJson = pref.getString(PERF_KEY, "");
            return fromString(perfJson);
        } catch (Throwable e) {
            // Catch any throwable exceptions and log them
            e.printStackTrace();
            return getDefault();
        }
    }

    /**
     * Defaults: reminder off, repeat every day, Sunday selected for weekly use, day 1 for monthly
     * use, time 10:20.
     */
    public static ReminderInfo getDefault() {
        ReminderInfo info = new ReminderInfo();
        info.Type = ReminderType.EveryDay;
        info.DaysOfTheWeek = new boolean[7];
        info.DaysOfTheWeek[0] = true;
        info.DayOfMonth = 1;
        info.Hour = 10;
        info.Minute = 20;
        return info;
    }

    public static ReminderInfo fromString(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ReminderInfo.class);
    }

    /**
     * The inverse of ReminderTypeFromInt; the final return 0 is reached only for a value not
     * matched by the cases.
     */
    public static int ReminderTypeToInt(ReminderType type) {
        switch (type) {
            case EveryDay:
                return 0;
            case EveryWeek:
                return 1;
            case EveryMonth:
                return 2;
        }
        return 0;
    }

    /**
     * Returns 0, not a valid string resource, for a value not matched by the cases.
     */
    public static int ReminderTypeResource(ReminderType type) {
        switch (type) {
            case EveryDay:
                return R.string.every_day;
            case EveryWeek:
                return R.string.every_week;
            case EveryMonth:
                return R.string.every_month;
        }
        return 0;
    }

    /**
     * Accepts only 0, 1 and 2; any other value throws.
     */
    public static ReminderType ReminderTypeFromInt(int value) {
        switch (value) {
            case 0: return ReminderType.EveryDay;
            case 1: return ReminderType.EveryWeek;
            case 2: return ReminderType.EveryMonth;
        }
        throw new IllegalStateException("Wrong Reminder Type Integer");
    }

    /**
     * The array order matches ReminderTypeToInt, so that integer can index into this array to pick
     * the matching label.
     */
    public static String[] getAllRemiderTypes(Context context) {
        Resources res = context.getResources();
        String[] allTypes = new String[3];
        allTypes[0] = res.getString(R.string.every_day);
        allTypes[1] = res.getString(R.string.every_week);
        allTypes[2] = res.getString(R.string.every_month);
        return allTypes;
    }
}

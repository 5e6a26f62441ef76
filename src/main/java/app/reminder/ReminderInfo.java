/*
 * Holds one reminder schedule, either daily, weekly on chosen weekdays or monthly on a day number,
 * each at a set hour and minute. The schedule is stored in shared preferences as a space-separated
 * string: toString writes it and load/parse read it back. Reading falls back to defaults field by
 * field. millisUntilNext turns the schedule into a delay from now, and describe builds the
 * localized summary text.
 */
package app.reminder;

import andrei.brusentcov.eyecheck.pro.R;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ReminderInfo {
    public boolean enabled;

    public int hour;
    public int minute;
    /**
     * Holds one of the ReminderType constants 1 to 3.
     */
    public int type;
    /**
     * Seven flags indexed like Calendar.DAY_OF_WEEK minus one, so 0 is Sunday and 6 is Saturday.
     */
    public boolean[] days;
    /**
     * One-based; at scheduling time it is capped at the length of the month.
     */
    public int dayOfMonth;

    /**
     * Returns the defaults when nothing is stored or reading fails, so callers always get a usable
     * reminder.
     */
    public static ReminderInfo load(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().
                getSharedPreferences("EYE_CHECK_PREF", Context.MODE_PRIVATE);
        if (!sharedPref.contains("ReminderInfo")) {
            return createDefault();
        }

        try {
            String reminderString = sharedPref.getString("ReminderInfo", "");
            return parse(reminderString);
        } catch (Throwable error) {
            error.printStackTrace();
            return createDefault();
        }
    }

    /**
     * Reads the twelve tokens written by toString. A token that cannot be read stops parsing, and
     * the later fields keep their defaults. Example: "false Bogus 5" keeps enabled false, then
     * fromName throws, so type, day, time and days stay at their defaults.
     */
    public static ReminderInfo parse(String reminderString) {
        ReminderInfo reminder = createDefault();
        try {
            String[] tokens = reminderString.split(" ");
            reminder.enabled = Boolean.parseBoolean(tokens[0]);
            reminder.type = ReminderType.fromName(tokens[1]);
            reminder.dayOfMonth = Integer.parseInt(tokens[2]);
            reminder.hour = Integer.parseInt(tokens[3]);
            reminder.minute = Integer.parseInt(tokens[4]);
            // The fresh array is made before any day token is read. So "true EveryWeek 5 8 30"
            // ends with all seven days false, not with the default Sunday flag.
            reminder.days = new boolean[7];
            reminder.days[0] = Boolean.parseBoolean(tokens[5]);
            reminder.days[1] = Boolean.parseBoolean(tokens[6]);
            reminder.days[2] = Boolean.parseBoolean(tokens[7]);
            reminder.days[3] = Boolean.parseBoolean(tokens[8]);
            reminder.days[4] = Boolean.parseBoolean(tokens[9]);
            reminder.days[5] = Boolean.parseBoolean(tokens[10]);
            reminder.days[6] = Boolean.parseBoolean(tokens[11]);
        } catch (Throwable error) {
            // Keep the fields parsed so far
        }

        return reminder;
    }

    /**
     * Defaults: disabled, daily at 10:20, Sunday checked for weekly use, and day 1 for monthly
     * use.
     */
    public static ReminderInfo createDefault() {
        ReminderInfo info = new ReminderInfo();
        info.type = ReminderType.EVERY_DAY;
        info.days = new boolean[7];
        info.days[0] = true;
        info.dayOfMonth = 1;
        info.hour = 10;
        info.minute = 20;

        return info;
    }

    /**
     * Returns the milliseconds from now to the next occurrence. It returns -1 when none is found:
     * a weekly reminder with no days, or a type outside 1 to 3.
     */
    public long millisUntilNext() {
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);

        // Starts from today at the reminder time, with seconds and milliseconds set to zero so the
        // result lands on the exact minute.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date nextDate = null;
        switch (type) {
            case ReminderType.EVERY_DAY:
                nextDate = calendar.getTime();
                // A time equal to now counts as past, so the reminder moves to tomorrow.
                if (nextDate.after(now)) {
                    break;
                }

                calendar.add(Calendar.DAY_OF_MONTH, 1);
                nextDate = calendar.getTime();
                break;
            case ReminderType.EVERY_WEEK:
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(now);
                // Converted to the same 0 = Sunday index as the days array.
                int nowDay = nowCalendar.get(Calendar.DAY_OF_WEEK) - 1;

                List<Integer> daysOfWeek = new ArrayList<>();
                for (int i = 0; i < days.length; i++) {
                    if (days[i]) {
                        daysOfWeek.add(i);
                    }
                }

                // days2 collects days still ahead this week, including today if the time is later;
                // days1 collects the rest. Example: on Wednesday at 12:00 with a 09:00 reminder on
                // Mon, Wed and Fri, Fri goes to days2 and Mon and Wed go to days1, giving [5, 1,
                // 3].
                List<Integer> days1 = new ArrayList<>();
                List<Integer> days2 = new ArrayList<>();
                for (Integer day : daysOfWeek) {
                    if (day < nowDay) {
                        days1.add(day);
                    } else if (day == nowDay) {
                        // Compared to the minute, so a reminder set for the current minute counts
                        // as passed today.
                        int nowTime = nowCalendar.get(Calendar.HOUR_OF_DAY) * 60 + nowCalendar.get(Calendar.MINUTE);
                        int reminderTime = hour * 60 + minute;
                        if (reminderTime > nowTime) {
                            days2.add(day);
                        } else {
                            days1.add(day);
                        }
                    } else {
                        days2.add(day);
                    }
                }

                List<Integer> sortedDays = new ArrayList<>();
                sortedDays.addAll(days2);
                sortedDays.addAll(days1);

                if (sortedDays.size() == 0) {
                    break;
                }

                // Try this week first, then the next one
                weekOuter:
                for (int attempt = 0; attempt <= 1; attempt++) {
                    for (Integer day : sortedDays) {
                        // Moves to that weekday within the calendar's current week; the first
                        // candidate later than now wins. In the example, Friday 09:00 is picked;
                        // with only Monday checked, the second pass finds next week's Monday.
                        calendar.set(Calendar.DAY_OF_WEEK, day + 1);
                        nextDate = calendar.getTime();
                        if (nextDate.after(now)) {
                            break weekOuter;
                        }
                    }
                    calendar.add(Calendar.WEEK_OF_MONTH, 1);

                    // Cleared so that two failed passes end as -1 instead of leaving a past date.
                    nextDate = null;
                }
                break;
            case ReminderType.EVERY_MONTH:
                // Caps the day at the month's length, so day 31 becomes 30 in April.
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.getActualMaximum(Calendar.DAY_OF_MONTH), dayOfMonth));
                nextDate = calendar.getTime();
                if (nextDate.after(now)) {
                    break;
                }

                // Adding a month from, say, January 31 lands on the last day of February, and the
                // cap is then applied again with the new month's length.
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.getActualMaximum(Calendar.DAY_OF_MONTH), dayOfMonth));
                nextDate = calendar.getTime();
                break;
        }

        if (nextDate == null) {
            return -1;
        }

        return nextDate.getTime() - now.getTime();
    }

    /**
     * The hour is not padded and the minute has two digits, for example 9:05. TimePickerFragment
     * reads this label back by splitting on the colon.
     */
    public String formatTime() {
        return String.format(Locale.ENGLISH, "%d:%02d", hour, minute);
    }

    /**
     * True when none of the seven weekdays is checked.
     */
    public boolean hasNoDays() {
        for (boolean day : days) {
            if (day) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the summary: type name, then weekday names or the day of month, then the time, joined
     * by commas. A disabled reminder gives only the disabled text.
     */
    public String describe(Context context) {
        StringBuilder descriptionBuilder = new StringBuilder();

        if (!enabled) {
            return context.getString(R.string.disabled);
        }

        // Turns types 1 to 3 into cases 0 to 2.
        switch (ReminderType.ordinalOf(type)) {
            case 0:
                descriptionBuilder.append(context.getString(R.string.every_day));
                break;
            case 1:
                descriptionBuilder.append(context.getString(R.string.every_week));
                break;
            case 2:
                descriptionBuilder.append(context.getString(R.string.every_month));
                break;
            default:
                descriptionBuilder.append(context.getString(0));
                break;
        }

        if (type == ReminderType.EVERY_WEEK) {
            if (hasNoDays()) {
                // A weekly reminder with no days gets a warning in place of the day list, which is
                // then empty.
                descriptionBuilder.append(", ⚠ ");
                descriptionBuilder.append(context.getString(R.string.week_day_not_chosen));
            } else {
                descriptionBuilder.append(",");
            }

            // The short weekday array is one-based: index 1 is Sunday, which is why days[i - 1] is
            // checked. With days[1] and days[5] true this appends the local names for Monday and
            // Friday.
            String[] days = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
            for (int i = 1; i < days.length; i++) {
                if (this.days[i - 1]) {
                    descriptionBuilder.append(' ');
                    descriptionBuilder.append(days[i]);
                }
            }
        }

        if (type == ReminderType.EVERY_MONTH) {
            descriptionBuilder.append(", ");
            // Zero-padded, so day 5 shows as 05.
            descriptionBuilder.append(String.format(Locale.ENGLISH, "%02d", dayOfMonth));
            descriptionBuilder.append(' ');
            descriptionBuilder.append(context.getString(R.string.day_of_month));
        }

        descriptionBuilder.append(", ");
        descriptionBuilder.append(formatTime());
        String reminderDescription = descriptionBuilder.toString();
        return reminderDescription;
    }

    /**
     * Writes the twelve-token form that parse reads, using Locale.US so numbers and booleans stay
     * ASCII.
     */
    @Override
    public String toString() {
        try {
            return String.format(
                    Locale.US,
                    "%b %s %d %d %d %b %b %b %b %b %b %b",
                    this.enabled,
                    ReminderType.nameOf(this.type),
                    this.dayOfMonth,
                    this.hour,
                    this.minute,
                    this.days[0],
                    this.days[1],
                    this.days[2],
                    this.days[3],
                    this.days[4],
                    this.days[5],
                    this.days[6]
            );
        } catch (Throwable error) {
            // Reached when nameOf throws for an unknown type or days has fewer than seven entries.
            // Parsing "" later yields the defaults with enabled false.
            return "";
        }
    }
}

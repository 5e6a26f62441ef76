/*
 * Integer codes 1 to 3 for daily, weekly and monthly reminders. It converts them to and from the
 * names stored by ReminderInfo and to the zero-based positions that describe uses.
 * ReminderTypeListener maps spinner positions to these codes by hand.
 */
package app.reminder;

public abstract class ReminderType {
    static final int EVERY_DAY = 1;
    static final int EVERY_WEEK = 2;
    static final int EVERY_MONTH = 3;

    public static String nameOf(int reminderType) {
        switch (reminderType) {
            case ReminderType.EVERY_DAY:
                return "EveryDay";
            case ReminderType.EVERY_WEEK:
                return "EveryWeek";
            case ReminderType.EVERY_MONTH:
                return "EveryMonth";
        }

        // throw null raises a NullPointerException, so any code other than 1 to 3 fails here.
        throw null;
    }

    /**
     * No range check beyond zero: 2 gives 1, and any other nonzero value is just shifted down by
     * one.
     */
    public static int ordinalOf(int reminderType) {
        if (reminderType == 0) {
            // Zero, the default of an unset int field, raises a NullPointerException.
            throw null;
        }

        return reminderType - 1;
    }

    public static int fromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("EveryDay")) {
            return ReminderType.EVERY_DAY;
        } else if (name.equals("EveryWeek")) {
            return ReminderType.EVERY_WEEK;
        } else if (name.equals("EveryMonth")) {
            return ReminderType.EVERY_MONTH;
        } else {
            // ReminderInfo.parse catches this, so an unknown stored name leaves the default type.
            throw new IllegalArgumentException("No enum constant com.example.eyechecknew.free.ui.reminder.ReminderInfo.ReminderType." + name);
        }
    }
}

/*
 * Checks ReminderInfo's next-due delay and its text form against the real clock. atNow sets a
 * reminder to the current hour and minute, so the delay is about one period away, and each test
 * bounds it with a margin instead of comparing it exactly. due turns a delay back into a Calendar,
 * so a test can read the weekday or day of month that the delay lands on. The last test checks
 * that parse and toString read and write the same text, and what parse gives for short or bad
 * input.
 */
package app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class ReminderInfoTest {
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    /** A reminder of the given type at the current hour and minute, which counts as passed. */
    private static ReminderInfo atNow(int type) {
        Calendar now = Calendar.getInstance();
        ReminderInfo info = ReminderInfo.createDefault();
        info.type = type;
        info.hour = now.get(Calendar.HOUR_OF_DAY);
        info.minute = now.get(Calendar.MINUTE);
        return info;
    }

    private static Calendar due(long delay) {
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(System.currentTimeMillis() + delay);
        return due;
    }

    @Test
    public void aDailyTimeThatHasPassedMovesToTomorrow() {
        long delay = atNow(ReminderType.EVERY_DAY).millisUntilNext();
        // The seconds of the current minute have already passed, so the next run is up to a minute
        // short of a day away. The two-minute margin allows for that and for the time the test
        // itself takes.
        assertTrue(delay > DAY - 2 * MINUTE && delay <= DAY);
    }

    @Test
    public void weeklyPicksTheNextChosenDayAndWrapsToNextWeek() {
        // Calendar numbers Sunday as 1, so this gives the 0-based index into days that the asserts
        // below use.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        ReminderInfo info = atNow(ReminderType.EVERY_WEEK);
        info.days = new boolean[7];
        // Two days are chosen, two and five days ahead, and the nearer one must win.
        info.days[(today + 2) % 7] = true;
        info.days[(today + 5) % 7] = true;
        long delay = info.millisUntilNext();
        assertTrue(delay > 2 * DAY - 2 * MINUTE && delay <= 2 * DAY + 2 * 60 * MINUTE);

        // Only today, whose time has passed: the same day next week.
        info.days = new boolean[7];
        info.days[today] = true;
        delay = info.millisUntilNext();
        assertTrue(delay > 7 * DAY - 2 * 60 * MINUTE && delay <= 7 * DAY + 60 * MINUTE);
        // Calendar's weekday is 1-based, so today + 1 means the same weekday as today, one week
        // on.
        assertEquals(today + 1, due(delay).get(Calendar.DAY_OF_WEEK));

        info.days = new boolean[7];
        // With no day chosen there is no next time, and the method gives -1.
        assertEquals(-1, info.millisUntilNext());
    }

    @Test
    public void monthlyClampsTheDayToTheMonthsLength() {
        ReminderInfo info = atNow(ReminderType.EVERY_MONTH);
        // In a month of 30 days or fewer, such as April, day 31 must fall on that month's last day
        // rather than spill into the next month.
        info.dayOfMonth = 31;
        Calendar due = due(info.millisUntilNext());
        assertEquals(due.getActualMaximum(Calendar.DAY_OF_MONTH), due.get(Calendar.DAY_OF_MONTH));
        assertEquals(info.hour, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(info.minute, due.get(Calendar.MINUTE));
    }

    @Test
    public void parseReadsWhatToStringWritesAndFallsBackToDefaults() {
        // The token order is enabled, type, day of month, hour, minute, then seven day flags.
        ReminderInfo info = ReminderInfo.parse("true EveryMonth 15 9 5 false true false true false false true");
        assertTrue(info.enabled);
        assertEquals(ReminderType.EVERY_MONTH, info.type);
        assertEquals(15, info.dayOfMonth);
        // The minute is padded to two digits and the hour is not, so 9 and 5 give "9:05".
        assertEquals("9:05", info.formatTime());
        assertArrayEquals(new boolean[]{false, true, false, true, false, false, true}, info.days);
        assertEquals("true EveryMonth 15 9 5 false true false true false false true", info.toString());

        // A bad type keeps what came before it and the defaults after it.
        ReminderInfo bad = ReminderInfo.parse("true Sometimes 15 9 5");
        assertTrue(bad.enabled);
        // Here those defaults are every day, day 1, 10:20 and day index 0 chosen.
        assertEquals(ReminderType.EVERY_DAY, bad.type);
        assertEquals(1, bad.dayOfMonth);
        assertEquals("10:20", bad.formatTime());
        assertTrue(bad.days[0]);

        // Five tokens: the days array is replaced, so no day stays chosen.
        assertTrue(ReminderInfo.parse("true EveryWeek 2 8 0").hasNoDays());

        ReminderInfo unknown = ReminderInfo.createDefault();
        unknown.type = 9;
        // A type number outside the known ones writes no text at all.
        assertEquals("", unknown.toString());
        assertFalse(ReminderInfo.parse("").enabled);
    }
}

/*
 * Checks how ResultText.fromResult turns a Result into display strings. text builds a Result with
 * fixed ID 7 and formats it with a "dd.MM.yy HH:mm" pattern in UTC, so dates do not depend on the
 * machine's time zone. For example, 1 ms after the epoch gives "01.01.70 00:00", which shows with
 * a line break in place of the space. Scores of 0 and -1 both show as "--".
 */
package andrei.brusentcov.eyechecknew.free.data.sqlite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ResultTextTest {
    private static ResultText text(long left, long right) {
        Result result = new Result();
        result.ID = 7;
        result.Left = left;
        result.Right = right;
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ResultText.fromResult(result, format);
    }

    @Test
    public void datesBreakAtSpacesAndScoresArePaddedByWidth() {
        assertEquals("01.01.70\n00:00", text(1, 1).Date);
        assertEquals("100%", text(100, 0).Left);
        assertEquals("--", text(100, 0).Right);
        assertEquals("42 %", text(42, -1).Left);
        assertEquals("--", text(42, -1).Right);
        // Single, double and triple digit scores get different padding before the percent sign: 7
        // gives "7  %", 42 gives "42 %" and 100 gives "100%".
        assertEquals("7  %", text(7, 150).Left);
        assertEquals("150  %", text(7, 150).Right);
    }
}

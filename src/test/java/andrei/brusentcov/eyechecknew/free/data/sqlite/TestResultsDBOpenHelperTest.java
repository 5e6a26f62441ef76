/*
 * Writes two rows through TestResultsDBOpenHelper on the Robolectric application context, then
 * checks that getResultsSortedByDate returns the newest first and that deleteResult removes only
 * the row with the given id.
 */
package andrei.brusentcov.eyechecknew.free.data.sqlite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TestResultsDBOpenHelperTest {
    @Test
    public void resultsComeBackNewestFirstAndDeleteRemovesOnlyItsRow() {
        TestResultsDBOpenHelper helper = new TestResultsDBOpenHelper(RuntimeEnvironment.getApplication());
        // addResult returns the new row's id, which later checks match against Result.ID.
        long older = helper.addResult(1_000_000L, 60, 70, false);
        long newer = helper.addResult(2_000_000L, 80, 0, false);

        ArrayList<Result> results = helper.getResultsSortedByDate(10);
        assertEquals(2, results.size());
        assertEquals(newer, results.get(0).ID);
        assertEquals(80, results.get(0).Left);
        assertEquals(older, results.get(1).ID);

        // deleteResult returns the number of rows removed: 1 for an existing id.
        assertEquals(1, helper.deleteResult(newer));
        results = helper.getResultsSortedByDate(10);
        assertEquals(1, results.size());
        assertEquals(older, results.get(0).ID);
    }
}

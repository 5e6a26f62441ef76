/*
 * Runs the history screen of MainActivityPro under Robolectric against the real results database,
 * covering the chart tab, the table tab, deletion, clearing and the empty state. Each test first
 * writes rows through a fresh TestResultsDBOpenHelper, then openHistory builds the activity and
 * navigates to history, so the screen reads those rows as it is created. Tab switches,
 * confirmation dialogs and navigation all queue work on the main looper, which the helpers idle
 * before any assertion. Row times are whole days in milliseconds, while the chart's x values are
 * seconds.
 */
package andrei.brusentcov.eyechecknew.free.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private ActivityController<MainActivityPro> controller;
    private MainActivityPro activity;

    private TestResultsDBOpenHelper db() {
        return new TestResultsDBOpenHelper(RuntimeEnvironment.getApplication());
    }

    private void openHistory() {
        controller = Robolectric.buildActivity(MainActivityPro.class).setup();
        activity = controller.get();
        activity.selectNavItem(R.id.nav_history);
        ShadowLooper.idleMainLooper();
    }

    private void selectTab(int index) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(index).select();
        ShadowLooper.idleMainLooper();
    }

    private void answerYes() {
        // Confirms the most recent AlertDialog, which deletions and clearing open before they
        // touch the database.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out. A 1000 by 2000 frame
     * gives room for every row here, so getChildAt(0) is the top row.
     */
    private RecyclerView table() {
        RecyclerView table = activity.findViewById(R.id.historyTableRecyclerView);
        table.measure(0, 0);
        table.layout(0, 0, 1000, 2000);
        return table;
    }

    @Test
    public void theChartHoldsOneLinePerEyeAndTheTableTabListsEveryResult() {
        db().addResult(10 * DAY, 60, 70, false);
        // A right score of 0 is left out of the right eye's line, so that line has 2 entries
        // against the left line's 3.
        db().addResult(12 * DAY, 80, 0, false);
        db().addResult(14 * DAY, 90, 75, false);
        openHistory();

        LineChart chart = activity.findViewById(R.id.chart);
        List<ILineDataSet> sets = chart.getData().getDataSets();
        assertEquals(2, sets.size());
        assertEquals(3, sets.get(0).getEntryCount());
        assertEquals(2, sets.get(1).getEntryCount());
        // Scores range from 60 to 90, and the axis keeps a margin of 5 on both sides: 60 - 5 = 55
        // and 90 + 5 = 95.
        assertEquals(55, chart.getAxisLeft().getAxisMinimum(), 0);
        assertEquals(95, chart.getAxisLeft().getAxisMaximum(), 0);

        selectTab(1);
        // The table tab replaces the chart, so the chart view leaves the hierarchy.
        assertNull(activity.findViewById(R.id.chart));
        RecyclerView table = table();
        assertEquals(3, table.getAdapter().getItemCount());
        // The table lists newest first, so the top row is the 14-day result with left score 90.
        TextView newest = table.getChildAt(0).findViewById(R.id.txtLeftResult);
        assertEquals("90 %", newest.getText().toString());

        selectTab(0);
        assertNotNull(activity.findViewById(R.id.chart));
    }

    @Test
    public void deletingRowsAfterYesEndsWithTheEmptyMessage() {
        db().addResult(10 * DAY, 60, 70, false);
        db().addResult(11 * DAY, 65, 72, false);
        openHistory();
        selectTab(1);

        // The top row is the newer 11-day result, so the 10-day one is left.
        table().getChildAt(0).findViewById(R.id.btnDelete).performClick();
        answerYes();
        assertEquals(1, db().getResultsSortedByDate(10).size());
        assertEquals(10 * DAY, db().getResultsSortedByDate(10).get(0).Date);
        assertEquals(1, table().getAdapter().getItemCount());

        table().getChildAt(0).findViewById(R.id.btnDelete).performClick();
        answerYes();
        assertEquals(0, db().getResultsSortedByDate(10).size());
        // Removing the last row switches the table to the empty message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoHistoryMessage).getVisibility());
    }

    @Test
    public void clearingTheHistoryAfterYesDeletesAllAndShowsTheChartTab() {
        db().addResult(10 * DAY, 60, 70, false);
        db().addResult(11 * DAY, 65, 72, false);
        openHistory();
        selectTab(1);

        // Clearing from the table tab deletes every row and returns to the chart tab, where the
        // chart is hidden and the empty message shows.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_clear_history);
        answerYes();
        assertEquals(0, db().getResultsSortedByDate(10).size());
        assertEquals(View.GONE, activity.findViewById(R.id.chart).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoHistoryMessage).getVisibility());
    }

    @Test
    public void withNoResultsBothTabsShowTheEmptyMessageWhoseLinkOpensTheTest() {
        openHistory();
        TextView message = activity.findViewById(R.id.txtNoHistoryMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        selectTab(1);
        message = activity.findViewById(R.id.txtNoHistoryMessage);
        assertEquals(View.VISIBLE, message.getVisibility());

        // The message's link is a ClickableSpan, and firing it navigates to the vision test.
        android.text.Spanned text = (android.text.Spanned) message.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(message);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_vision_test, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void leavingTheHistoryAndComingBackOrRotatingWorks() {
        db().addResult(10 * DAY, 60, 70, false);
        openHistory();
        activity.selectNavItem(R.id.nav_overview);
        ShadowLooper.idleMainLooper();
        // The chart is the history screen's child, so it leaves with the screen.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.tabFragmentContainer));
        activity.selectNavItem(R.id.nav_history);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.chart));

        // Recreating stands in for a rotation; the chart must come back on the new activity
        // instance.
        controller.recreate();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.chart));
    }

    @Test
    public void drawingPicksHourlyAveragesWhoseBucketsHoldTheirEdgeAndTheLastOne() {
        // Seconds from a start: 0 and 3600 share a bucket (exactly the width past its start);
        // 7300, 11000 and 14700 open one each, the last flushed after the loop.
        long start = 10 * DAY;
        // Scores 60 and 80 in the shared bucket average to 70, placed at the mean time 1800 s. The
        // result is four points: 70, 70, 70 and 90.
        int[] seconds = {0, 3600, 7300, 11000, 14700};
        int[] scores = {60, 80, 70, 70, 90};
        for (int i = 0; i < seconds.length; i++)
            db().addResult(start + seconds[i] * 1000L, scores[i], scores[i], false);
        openHistory();

        LineChart chart = activity.findViewById(R.id.chart);
        // Before the first draw the chart holds all five raw points; the hourly averaging happens
        // during drawing.
        assertEquals(5, chart.getData().getDataSets().get(0).getEntryCount());
        TextView interval = activity.findViewById(R.id.txtDateInterval);
        // The interval text is cleared so the check at the end proves that drawing fills it in.
        interval.setText("");
        chart.layout(0, 0, 800, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));

        ILineDataSet left = chart.getData().getDataSets().get(0);
        assertEquals(4, left.getEntryCount());
        Entry first = left.getEntryForIndex(0);
        assertEquals(start / 1000 + 1800, first.getX(), 0);
        assertEquals(70, first.getY(), 0);
        assertEquals(start / 1000 + 14700, left.getEntryForIndex(3).getX(), 0);
        // After averaging, the lowest point is 70 instead of 60, so the axis runs from 70 - 5 = 65
        // to 90 + 5 = 95.
        assertEquals(65, chart.getAxisLeft().getAxisMinimum(), 0);
        assertEquals(95, chart.getAxisLeft().getAxisMaximum(), 0);
        assertFalse(interval.getText().toString().isEmpty());
    }
}

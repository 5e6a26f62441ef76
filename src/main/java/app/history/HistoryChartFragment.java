/*
 * Draws the left and right eye results as two line series, or a no-history message with a link
 * when the database returns nothing. Records become points for each eye. groupByInterval averages
 * them once for each of seven intervals from IntervalCache, and each styled pair is stored in the
 * cache under its interval. The pair under key 1 is shown first, and the X axis gets
 * ChartGestureListener with the same cache and the date text view.
 */
package app.history;

import andrei.brusentcov.eyecheck.pro.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;

import database.HistoryDatabase;
import database.HistoryRecord;
import app.listeners.LinkSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Shows the history results as a line chart.
 */
public class HistoryChartFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * Splits points into runs and replaces each run by one averaged point. A later point starts a
     * new run only when its j exceeds the run's first j by more than the interval, so the gap is
     * measured from the run start, not from the previous point. Runs can only split when j rises.
     * Example with interval 60 and j values 0, 30, 100: 0 and 30 average to j 15, while 100 opens
     * its own run and is flushed after the loop.
     */
    public static ArrayList groupByInterval(ArrayList arrayList, int intervalInMinutes) {
        ArrayList groupedArrayList = new ArrayList();
        ArrayList currentList = new ArrayList();
        float lastDate = -1;

        Iterator it = arrayList.iterator();

        while (it.hasNext()) {
            t2.e_2 diagramPoint = (t2.e_2) it.next();

            if (lastDate == -1) {
                lastDate = diagramPoint.j;
                currentList.add(diagramPoint);
                continue;
            }

            float currentDelta = diagramPoint.j - lastDate;
            if (currentDelta > intervalInMinutes) {
                // The finished run gets the mean j and mean h of its points; the current point is
                // not in it and opens the next run just below.
                float averageDate = averageValue(currentList);
                float averageResult = 0;
                Iterator currentIter = currentList.iterator();
                while (currentIter.hasNext()) {
                    t2.e_2 diagramPoint1 = (t2.e_2) currentIter.next();
                    averageResult += diagramPoint1.h;
                }
                averageResult /= currentList.size();

                t2.e_2 averageDiagramPoint = new t2.e_2(averageDate, averageResult);

                groupedArrayList.add(averageDiagramPoint);
                currentList.clear();
                lastDate = diagramPoint.j;
            }
            currentList.add(diagramPoint);
        }

        // The last run never meets a larger gap inside the loop, so it is flushed here; an empty
        // input skips this and returns an empty list.
        if (currentList.size() != 0) {
            float averageDate = averageValue(currentList);
            float averageResult = 0;
            Iterator currentIter = currentList.iterator();
            while (currentIter.hasNext()) {
                t2.e_2 diagramPoint1 = (t2.e_2) currentIter.next();
                averageResult += diagramPoint1.h;
            }
            averageResult /= currentList.size();

            t2.e_2 averageDiagramPoint = new t2.e_2(averageDate, averageResult);

            groupedArrayList.add(averageDiagramPoint);
        }

        return groupedArrayList;
    }

    /**
     * Sums j in a double, which keeps large j values more precisely than a float sum, then narrows
     * the mean back to float.
     */
    public static float averageValue(ArrayList arrayList) {
        double result = 0;

        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            t2.e_2 diagramPoint = (t2.e_2) it.next();
            result += diagramPoint.j;
        }
        result /= arrayList.size();
        return (float) result;
    }

    /**
     * Leaves one color in each of the two color lists, sets B from a fixed 5, and sets y to 4 when
     * b() exceeds 6 and to 1 otherwise. lineWidth is clamped to 0..10 before conversion into x, so
     * 12 is stored as 10 and -3 as 0.
     */
    public static void styleDataSet(t2.g_2 set, int lineWidth, int color) {
        if (set.a == null) {
            set.a = new ArrayList();
        }

        set.a.clear();
        set.a.add(color);

        if (set.z == null) {
            set.z = new ArrayList();
        }

        set.z.clear();
        set.z.add(color);

        int f = 5;
        if (f >= 1f) {
            set.B = a3.g_2.c(f);
        }
        set.y = set.b() > 6 ? 4 : 1;
        set.j = true;
        if (lineWidth < 0) {
            lineWidth = 0;
        }
        lineWidth = lineWidth > 10 ? 10 : lineWidth;
        set.x = a3.g_2.c(lineWidth);
        set.m = a3.g_2.c(14.f);
    }

    /**
     * Direction 1 selects the axis in d0 and any other value selects the one in e0. The range is
     * padded by 5 on each side, and x is recomputed after w so it ends as the span: min 20 and max
     * 100 give v 105, w 15 and x 90.
     */
    public static void setAxisRange(int direction, int min, int max, LineChart chart) {
        s2.a_2 yAxis = direction == 1 ? chart.d0 : chart.e0;
        float topOffset = 5;
        yAxis.u = true;
        yAxis.v = max + topOffset;
        yAxis.x = Math.abs(yAxis.v - yAxis.w);
        float bottomOffset = 5;
        yAxis.t = true;
        yAxis.w = min - bottomOffset;
        yAxis.x = Math.abs(yAxis.v - yAxis.w);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        final AppCompatTextView dateIntervalTextView = (AppCompatTextView) rootView.findViewById(R.id.txtDateInterval);
        final AppCompatTextView noResultsTextView = (AppCompatTextView) rootView.findViewById(R.id.txtNoHistoryMessage);
        final LineChart chart = (LineChart) rootView.findViewById(R.id.chart);

        final Context context = rootView.getContext();

        final HistoryDatabase historyDatabase = new HistoryDatabase(context);

        final ArrayList arrayList = historyDatabase.getRecords(3000);
        // An empty result hides the chart and date interval and shows the message with a link to
        // RetryClickListener with 0; the early return skips all chart setup.
        if (arrayList.isEmpty()) {
            dateIntervalTextView.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            noResultsTextView.setVisibility(View.VISIBLE);

            LinkSpan.setLinkText(
                    noResultsTextView,
                    context.getString(R.string.nor_entries_in_history),
                    context.getString(R.string.take_an_eye_test),
                    new LinkSpan(new RetryClickListener(0, this))
            );

            return rootView;
        } else {
            dateIntervalTextView.setVisibility(View.VISIBLE);
            chart.setVisibility(View.VISIBLE);
            noResultsTextView.setVisibility(View.GONE);
        }

        // The database order is reversed before points are built, because groupByInterval only
        // splits runs while j rises.
        Collections.reverse(arrayList);

        ArrayList leftEyeArrayList = new ArrayList();
        ArrayList rightEyeArrayList = new ArrayList();

        // x values are the record times in seconds
        for (int i = 0; i < arrayList.size(); i++) {
            HistoryRecord historyRecord = (HistoryRecord) arrayList.get(i);
            // A result of 0 or below is left out for that eye only, so the two series can differ
            // in length.
            if (historyRecord.leftResult > 0) {
                t2.e_2 leftEyeDiagrammPoint = new t2.e_2(historyRecord.timestamp / 1000, historyRecord.leftResult);
                leftEyeArrayList.add(leftEyeDiagrammPoint);
            }
            if (historyRecord.rightResult > 0) {
                t2.e_2 rightEyeDiagrammPoint = new t2.e_2(historyRecord.timestamp / 1000, historyRecord.rightResult);
                rightEyeArrayList.add(rightEyeDiagrammPoint);
            }
        }

        t2.c_2 data = new t2.f_2();
        IntervalCache cache = new IntervalCache();

        String leftEyeSerie = context.getString(R.string.left_eye);
        String rightEyeSerie = context.getString(R.string.right_eye);

        // All seven interval pairs are grouped and styled up front, so the cache holds every one
        // before the chart is shown.
        for (int i = 0; i < 7; i++) {
            final int interval = IntervalCache.intervals[i];
            final ArrayList groupedLeftEyeList = groupByInterval(leftEyeArrayList, interval);
            final ArrayList groupedRightEyeList = groupByInterval(rightEyeArrayList, interval);
            final t2.g_2 leftEyeDataSet = new t2.g_2(leftEyeSerie, groupedLeftEyeList);
            final t2.g_2 rightEyeDataSet = new t2.g_2(rightEyeSerie, groupedRightEyeList);
            final ChartPair chartPair = new ChartPair(leftEyeDataSet, rightEyeDataSet);

            int colorPrimary = h0.a_2.d(
                    getResources().getColor(R.color.colorPrimary),
                    255
            );
            // The left series is width 5 in the dark primary color; the right series is width 3 in
            // the primary color.
            styleDataSet(
                    leftEyeDataSet, 5,
                    h0.a_2.d(
                            getResources().getColor(R.color.colorPrimaryDark),
                            255
                    )
            );
            styleDataSet(rightEyeDataSet, 3, colorPrimary);
            cache.pairs.append(interval, chartPair);
        }

        // Key 1 must be one of the seven intervals stored above, or no pair is found here.
        ChartPair chartPair = (ChartPair) cache.pairs.get(1);

        t2.g_2 leftDataset = chartPair.left;
        ArrayList sets;
        if (leftDataset != null) {
            data.a(leftDataset);
            sets = data.i;
            sets.add(leftDataset);
        }

        t2.d_2 rightDataset = chartPair.right;
        if (rightDataset != null) {
            data.a(rightDataset);
            sets = data.i;
            sets.add(rightDataset);
        }

        chart.setData(data);
        chart.getAxisLeft().e = new AxisFormatter(0, this);
        chart.getAxisRight().e = new AxisFormatter(0, this);
        chart.getXAxis().e = new ChartGestureListener(
                this,
                chart,
                dateIntervalTextView,
                cache
        );

        // 1800 x units is the smallest range zooming in can reach. With Y scaling off, pinches
        // change only the X range.
        chart.setVisibleXRangeMinimum(1800);
        chart.setScaleYEnabled(false);

        // Both axes get the same padded range, from the smaller q and the larger p of the two
        // shown data sets.
        int minX = (int) Math.min(leftDataset.q, rightDataset.q);
        int maxX = (int) Math.max(leftDataset.p, rightDataset.p);

        setAxisRange(1, minX, maxX, chart);
        setAxisRange(2, minX, maxX, chart);

        chart.setDoubleTapToZoomEnabled(false);
        s2.b_2 description = chart.getLegend();
        description.c = a3.g_2.c(16f);
        description = chart.getDescription();
        description.c = a3.g_2.c(16f);

        chart.getDescription().e = "";

        return rootView;
    }
}

/*
 * Shows vision test results as a chart with one line per eye, with X in seconds since the epoch.
 * onCreateView loads the results, builds left and right entry lists, and precomputes an averaged
 * pair of data sets for every interval in Datasets, then starts the chart on the unaveraged pair.
 * As the chart labels the X axis, it calls DateValueFormater, which reads the visible range on
 * each call. The formatter uses that range to pick the label format and label count, swap in the
 * pair averaged at a matching interval, and refresh the date-range text. With no results, a
 * message whose ending links to the vision test replaces the chart.
 */
package andrei.brusentcov.eyechecknew.free.ui.history;

import andrei.brusentcov.eyechecknew.free.MainActivity;
import andrei.brusentcov.eyechecknew.free.R;
import andrei.brusentcov.eyechecknew.free.data.sqlite.Result;
import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;
import andrei.brusentcov.eyechecknew.free.ui.StyledSpan;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryPlotFragment extends Fragment {
    public static final int SECONDS_IN_HOUR = 60 * 60;//seconds in 1 hour
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;//seconds in 1 day
    /**
     * The month and year lengths are fixed at 30 and 365 days; they set the zoom thresholds in
     * DateValueFormater.
     */
    public static final int SECONDS_IN_MONTH = 60 * 60 * 24 * 30;//seconds in 1 month
    public static final int SECONDS_IN_YEAR = 60 * 60 * 24 * 365;//seconds in 1 year
    /**
     * Holds one DatasetPair per averaging interval, keyed in a SparseArray by the interval in
     * seconds; Second, at 1 s, serves as the raw data, because only entries within one second of
     * each other merge.
     */
    private static class Datasets{
        static final int Second = 1;
        static final int Hour  = 60 * 60;//seconds in 1 hour
        static final int Hour3 = SECONDS_IN_HOUR * 3;//seconds in 3 hours
        static final int Hour6 = SECONDS_IN_HOUR * 6;//seconds in 6 hours
        static final int Day = SECONDS_IN_DAY;//seconds in 1 day
        static final int Week = SECONDS_IN_DAY * 7;//seconds in 1 week
        static final int Mounth = SECONDS_IN_DAY * 30;//seconds in 1 month

        /**
         * initDatasets builds one pair for each value here, so every accessor below finds a pair
         * once it has run.
         */
        static final int[] AllIntervals = {Second, Hour, Hour3, Hour6, Day, Week,  Mounth};

        SparseArray<DatasetPair> Pairs = new SparseArray<>();

        DatasetPair get(int base) {
            return Pairs.get(base);
        }

        DatasetPair All(){
            return get(Second);
        }

        DatasetPair Hour(){
            return get(Hour);
        }

        DatasetPair Hour3(){
            return get(Hour3);
        }

        DatasetPair Hour6(){
            return get(Hour6);
        }

        DatasetPair Day(){
            return get(Day);
        }

        DatasetPair Week(){
            return get(Week);
        }

        DatasetPair Mounth(){
            return get(Mounth);
        }
    };
    /**
     * Left and right eye sets averaged at the same interval Base; they go into the chart together,
     * left first.
     */
    private class DatasetPair {
        public final LineDataSet Left;
        public final LineDataSet Right;
        public final int Base;
        public DatasetPair(LineDataSet dsLeft, LineDataSet dsRight, int base) {
            this.Left = dsLeft;
            this.Right = dsRight;
            this.Base = base;
        }

        /**
         * The range covers both eyes and is truncated toward zero by the int cast; it fixes the Y
         * axis.
         */
        public int getYMax(){
            float max = Math.max(Left.getYMax(), Right.getYMax());
            return (int)max;
        }

        public int getYMin(){
            float min = Math.min(Left.getYMin(), Right.getYMin());
            return (int)min;
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);

        AppCompatTextView txtDateInterval = root.findViewById(R.id.txtDateInterval);
        AppCompatTextView txtNoHistoryMessage = root.findViewById(R.id.txtNoHistoryMessage);

        final LineChart chart = root.findViewById(R.id.chart);

        Context context = root.getContext();

        TestResultsDBOpenHelper db = new TestResultsDBOpenHelper(context);
        ArrayList<Result> results = db.getResultsSortedByDate(3000);
        // With no results, the chart is hidden and the message ends in a tappable link to the
        // vision test; no chart setup follows.
        if (results.isEmpty()){
            txtDateInterval.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            txtNoHistoryMessage.setVisibility(View.VISIBLE);

            final HistoryPlotFragment fragment = this;

            StyledSpan.initTextViewWithClicableEnding(txtNoHistoryMessage,
                    context.getString(R.string.nor_entries_in_history),
                    context.getString(R.string.take_an_eye_test),
                    new StyledSpan(()->fragment.goToTestScreen()));

            return root;
        } else{
            txtDateInterval.setVisibility(View.VISIBLE);
            chart.setVisibility(View.VISIBLE);
            txtNoHistoryMessage.setVisibility(View.GONE);
        }

        // Reverses the order the helper returns; getAvg needs entries ascending by time, because
        // it measures each entry from the first entry of its group.
        Collections.reverse(results);

        ArrayList<Entry> entriesLeft = new ArrayList<>();
        ArrayList<Entry> entriesRight = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            Result r = results.get(i);
            // A value of zero or below is skipped for that eye only, so the two lists can differ
            // in length and either may be empty.
            if (r.Left > 0)
                entriesLeft.add(new Entry(r.getTimeInSeconds(), r.Left));
            if (r.Right > 0)
                entriesRight.add(new Entry(r.getTimeInSeconds(), r.Right));
        }

        LineData lineData = new LineData();

        Datasets datasets = initDatasets(context, entriesLeft, entriesRight);
        // The chart starts on the unaveraged pair; the formatter's constructor sees this same pair
        // already at index 0 and changes nothing.
        DatasetPair pair = datasets.All();
        lineData.addDataSet(pair.Left);
        lineData.addDataSet(pair.Right);
        chart.setData(lineData);

        chart.getAxisLeft().setValueFormatter(new IntValueFormater());
        chart.getAxisRight().setValueFormatter(new IntValueFormater());
        chart.getXAxis().setValueFormatter(new DateValueFormater(chart, txtDateInterval, datasets));

        // X values are seconds, so this stops zooming in below a 30-minute span.
        chart.setVisibleXRangeMinimum(60 * 30);//30 minutes
        // Zoom is horizontal only; setYAxisMinMax fixes the Y range here and resets it whenever
        // pairs swap.
        chart.setScaleYEnabled(false);

        // Padding of 5 on both sides; for example, values 20..100 give axes 15..105.
        setYAxisMinMax(pair.getYMin(), pair.getYMax(), 5, chart);

        chart.setDoubleTapToZoomEnabled(false);

        chart.getLegend().setTextSize(16);
        chart.getDescription().setTextSize(16);
        chart.getDescription().setText(getRealValuesSign());
        return root;
    }

    private void goToTestScreen() {
        MainActivity mainActivity = (MainActivity) getActivity();
        // getActivity returns null when the fragment is detached, and the tap is then ignored.
        if (mainActivity == null) return;

        mainActivity.Navigate(R.id.nav_vision_test);
    }

    private String getAverageValuesSign() {
        Context context = getContext();
        if (context == null) return "";

        return context.getString(R.string.avg_values_are_shown);
    }

    private Datasets initDatasets(Context context, ArrayList<Entry> entriesLeft, ArrayList<Entry> entriesRight) {
        Datasets datasets = new Datasets();

        String leftEyeSign = context.getString(R.string.left_eye);
        String rightEyeSign = context.getString(R.string.right_eye);

        for (int interval :
                Datasets.AllIntervals) {
            // Each pair averages the full raw lists on its own, so all seven pairs exist before
            // the chart first draws.
            DatasetPair pair = initDatasetPair(entriesLeft, entriesRight, leftEyeSign, rightEyeSign, interval);
            datasets.Pairs.append(interval, pair);
        }

        return datasets;
    }

    private DatasetPair initDatasetPair(ArrayList<Entry> entriesLeft, ArrayList<Entry> entriesRight, String leftEyeSign, String rightEyeSign, int interval) {
        ArrayList<Entry> avgEntriesLeft = getAvg(entriesLeft, interval);
        ArrayList<Entry> avgEntriesRight = getAvg(entriesRight, interval);
        DatasetPair pair = new DatasetPair(
                new LineDataSet(avgEntriesLeft, leftEyeSign),
                new LineDataSet(avgEntriesRight, rightEyeSign),
                interval);
        initLineAppearance(pair);

        return pair;
    }

    /**
     * Groups entries greedily: a group starts at its first entry and takes each later entry whose
     * x is at most interval seconds past that start, and each group becomes one entry at its mean
     * time and mean value. For example, interval 3600 with x = 0, 1000, 4000, 4100, 9000 gives
     * groups {0,1000}, {4000,4100}, {9000}, averaged to x = 500, 4050, 9000.
     */
    private ArrayList<Entry> getAvg(ArrayList<Entry> entries, int interval) {
        ArrayList<Entry> avgList = new ArrayList<>();
        ArrayList<Entry> localList = new ArrayList<>();
        // -1 marks that no group has started yet.
        float begin = -1;
        for (Entry entry: entries) {
            if (begin == -1){
                begin = entry.getX();
                localList.add(entry);
                continue;
            }

            // The test is strictly greater, so an entry exactly interval seconds after the start
            // still joins the group.
            if (entry.getX()- begin > interval) {
                //getting average
                float avgTime = getAvgTime(localList);
                float avgVal = getAvgVal(localList);
                Entry e = new Entry(avgTime, avgVal);

                avgList.add(e);

                // The entry that closed the group starts the next one and is added below.
                localList.clear();
                begin = entry.getX();
            }

            localList.add(entry);
        }

        // Flushes the last group; an empty input gives an empty list.
        if (localList.size() != 0){
            float avgTime = getAvgTime(localList);
            float avgVal = getAvgVal(localList);
            Entry e = new Entry(avgTime, avgVal);
            avgList.add(e);
        }

        return avgList;
    }

    /**
     * Sums in double so that adding many large epoch-second values loses less precision; callers
     * pass only non-empty lists, so there is no division by zero.
     */
    private float getAvgTime(ArrayList<Entry> localList) {
        double sum = 0;
        for (Entry e:localList
             ) {
            sum += e.getX();
        }

        return (float) (sum / localList.size());
    }

    private float getAvgVal(ArrayList<Entry> localList) {
        float sum = 0 ;
        for (Entry e:localList
        ) {
            sum += e.getY();
        }

        return sum / localList.size();
    }

    private void initLineAppearance(DatasetPair pair) {
        // Alpha is forced to 255 so both lines are opaque; the left-eye set gets colorPrimaryDark
        // at width 5 and the right-eye set colorPrimary at width 3, both with circle radius 5.
        int blueLEFTEyeColor = ColorUtils.setAlphaComponent(getResources().getColor(R.color.colorPrimary), 255);
        int blueRIGHTEyeColor = ColorUtils.setAlphaComponent(getResources().getColor(R.color.colorPrimaryDark), 255);

        initLineAppearance(pair.Left, 5, 5, blueRIGHTEyeColor);
        initLineAppearance(pair.Right, 3, 5, blueLEFTEyeColor);
    }

    private void initLineAppearance(LineDataSet dataSet, int lineWidth, int circleSize, int color){
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setCircleRadius(circleSize);

        LineDataSet.Mode m = LineDataSet.Mode.LINEAR;
        // Sets with more than 6 points are smoothed; this is decided once, when each set is
        // created.
        if (dataSet.getEntryCount() > 6){
            m = LineDataSet.Mode.HORIZONTAL_BEZIER;
        }
        dataSet.setMode(m);

        dataSet.setDrawValues(true);
        dataSet.setLineWidth(lineWidth);
        dataSet.setValueTextSize(14);
    }

    /**
     * Shows Y axis labels as whole numbers, truncating any fraction.
     */
    class IntValueFormater extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            String l = Integer.toString((int) value);
            return l;
        }
    }

    void setYAxisMinMax(int min, int max, int padding, LineChart chart){
        setAxisMinMax(YAxis.AxisDependency.LEFT, min, max, padding, chart);
        setAxisMinMax(YAxis.AxisDependency.RIGHT, min, max, padding, chart);
    }
    void setAxisMinMax(YAxis.AxisDependency dependency, int min, int max, int padding, LineChart chart){
        YAxis y = chart.getAxis(dependency);
        y.setAxisMaximum(max + padding);
        y.setAxisMinimum(min - padding);
    }

    private String getRealValuesSign() {
        return "";
    }

    /**
     * The chart calls getFormattedValue for each X axis label whenever it draws, so this class
     * uses those calls to react to zoom and scroll: it rewrites the interval text and swaps data
     * sets. The formats use the default locale, and the Calendar uses the default time zone.
     */
    class DateValueFormater extends ValueFormatter {
        final Calendar calendar = Calendar.getInstance();

        SimpleDateFormat dateFormatForSing = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat dateFormatHour = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat dateFormatDay = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormatMounth = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormatMounthShort = new SimpleDateFormat("dd MMM", Locale.getDefault());
        SimpleDateFormat dateFormatYear = new SimpleDateFormat("MMM", Locale.getDefault());
        SimpleDateFormat dateFormatDecade = new SimpleDateFormat("yyyy", Locale.getDefault());

        final LineChart chart;
        final AppCompatTextView txtDateInterval;
        final Datasets datasets;

        public DateValueFormater(LineChart chart, AppCompatTextView txtDateInterval, Datasets datasets) {
            this.chart = chart;
            this.txtDateInterval = txtDateInterval;
            this.datasets = datasets;

            updateSign();

            // The chart already shows the Second pair here, so this call returns at once.
            changeDatasetsIfNeeded(Datasets.Second);
        }

        @Override
        public String getFormattedValue(float value) {
            updateSign();

            SimpleDateFormat formater = dateFormatHour;

            // The visible span in seconds sets the level, and each test also falls back to a finer
            // level when the Left set of a coarser pair is sparse (fewer than 4 or 8 points, or a
            // month pair of exactly one point). For example, a 10-day span (864000 s) with enough
            // hourly and 3-hour points gives days = 10, dd MMM labels, the 6-hour pair and 6
            // labels.
            float range =chart.getVisibleXRange();
            if (range < SECONDS_IN_HOUR * 3 || datasets. Hour().Left.getEntryCount() < 4) {
                chart.getXAxis().setLabelCount(3, true);
                formater = dateFormatHour;
                changeDatasetsIfNeeded(Datasets.Second);
            } else
            if (range < SECONDS_IN_DAY || datasets. Hour3().Left.getEntryCount() < 8) {
                formater = dateFormatDay;
                changeDatasetsIfNeeded(Datasets.Hour);
            } else
            if (range < SECONDS_IN_MONTH || datasets. Mounth().Left.getEntryCount() == 1) {
                // Whole days in view, truncated; spans of up to 3 days keep the time of day in the
                // labels.
                int days = (int) (range / SECONDS_IN_DAY);
                formater = days <= 3
                        ? dateFormatMounth
                        : dateFormatMounthShort;

                ChangeDatasetsFordayToMounthPeriod(days);

                setLableCountForPediod(days);
            } else
            if (range < SECONDS_IN_YEAR) {
                // Whole 30-day months in view; under 3 uses weekly averages, otherwise monthly.
                int mounth = (int) (range / SECONDS_IN_MONTH);
                if (mounth < 3){
                    changeDatasetsIfNeeded(Datasets.Week);
                } else {
                    changeDatasetsIfNeeded(Datasets.Mounth);
                }
                formater = dateFormatYear;
                // The month count is passed here, so the label count follows months rather than
                // days.
                setLableCountForPediod(mounth);
            }else{
                formater = dateFormatDecade;

                changeDatasetsIfNeeded(Datasets.Mounth);
            }

            // X values are epoch seconds, while Date takes milliseconds.
            Date d = new Date((long)value * 1000);
            String formated = formater.format(d);

            return formated;
        }

        private void setLableCountForPediod(int days) {
            // Counts under 2 get 3 labels, counts under 6 get one more than the count (4 gives 5),
            // and all others get 6; forcing spaces them evenly across the view.
            if (days < 2)
                chart.getXAxis().setLabelCount(3, true);
            else
                if (days < 6)
                    chart.getXAxis().setLabelCount(days + 1,  true);
            else
                chart. getXAxis().setLabelCount(6,  true);
        }

        /**
         * Under 2 days uses hourly averages, under 4 three-hour, under 15 six-hour, and otherwise
         * daily.
         */
        private void ChangeDatasetsFordayToMounthPeriod(int days) {
            if (days < 2){
                changeDatasetsIfNeeded(Datasets. Hour);
            }else
            if (days < 4){
                changeDatasetsIfNeeded(Datasets. Hour3);
            }else
            if (days < 15){
                changeDatasetsIfNeeded(Datasets. Hour6);
            } else
            {
                changeDatasetsIfNeeded(Datasets.Day);
            }
        }

        private void changeDatasetsIfNeeded(int base) {
            LineData lineData = (LineData)chart.getData();
            List<ILineDataSet> dataSets = lineData.getDataSets();

            DatasetPair pair = datasets.get(base);

            // The identity check on index 0 stops the swap, Y reset and animation from running on
            // every label call; it works because index 0 always holds the current pair's left set.
            if (dataSets.get(0) == pair.Left){
                return;
            }

            // Clears the list in place and refills it left then right, which keeps the index-0
            // rule.
            while (dataSets.size() != 0){
                dataSets.remove(0);
            }

            dataSets.add(pair.Left);
            dataSets.add(pair.Right);

            // Only averaged pairs get a caption; getRealValuesSign gives an empty string for raw
            // data.
            String sign = base == Datasets.Second
                    ? getRealValuesSign()
                    : getAverageValuesSign();

            chart.getDescription().setText(sign);

            setYAxisMinMax(pair.getYMin(), pair.getYMax(), 5, chart);

            // A short animation marks the switch to a different averaging.
            chart.animateXY(150, 150);
        }

        private void updateSign() {
            String sign = getSign();
            txtDateInterval.setText(sign);
        }

        private String getSign() {
            float viewportStart = chart.getLowestVisibleX();
            float viewportEnd = chart.getHighestVisibleX();
            Date startDate = new Date((long)viewportStart * 1000);
            Date endDate = new Date((long)viewportEnd * 1000);

            // When the visible end lies before the start, only the start is shown, in dd MMM
            // HH:mm.
            if (viewportEnd < viewportStart){
                return dateFormatMounth.format(startDate);
            }

            // The shared calendar is reused for both ends; the same day of year and year means
            // both ends fall on one calendar day.
            calendar.setTime(startDate);
            int startDOY = calendar.get(Calendar.DAY_OF_YEAR);
            int startYear = calendar.get(Calendar.YEAR);

            calendar.setTime(endDate);
            int endDOY = calendar.get(Calendar.DAY_OF_YEAR);
            int endYear = calendar.get(Calendar.YEAR);

            if (startDOY == endDOY && startYear == endYear){
                return getSimpleSign(startDate, endDate);
            } else {
                return getComplexSign(startDate, endDate);
            }
        }

        /**
         * Within one day, the date appears once, followed by the start and end times in HH:mm.
         */
        private String getSimpleSign(Date startDate, Date endDate) {
            String dateSign = dateFormatForSing.format(startDate);
            return String.format("%s %s - %s", dateSign,
                    dateFormatDay.format(startDate),
                    dateFormatDay.format(endDate));
        }

        /**
         * Across days, both ends show full dates and no times.
         */
        private String getComplexSign(Date startDate, Date endDate) {
            return String.format("%s - %s", dateFormatForSing.format(startDate),
                    dateFormatForSing.format(endDate));
        }
    }
}

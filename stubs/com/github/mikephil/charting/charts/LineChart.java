// Stand-in for the MPAndroidChart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Keeps its data and axes and shows the data's whole x range (no zoom or pan). Drawing asks the
 * axes' formatters for their labels and draws each data set as a polyline.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The lowest visible x is always the data's smallest x here. In MPAndroidChart it is the left
     * edge of the current viewport, which changes with zoom and pan.
     */
    public float getLowestVisibleX() {
        return data == null ? 0 : data.getXMin();
    }

    public float getHighestVisibleX() {
        return data == null ? 0 : data.getXMax();
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    /**
     * This does nothing in this stub. MPAndroidChart uses it to limit how far the user can zoom in
     * on x.
     */
    public void setVisibleXRangeMinimum(float range) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * This only redraws in this stub, while MPAndroidChart animates the lines in over the given
     * durations.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null)
            return;
        float width = getWidth(), height = getHeight();
        float xMin = getLowestVisibleX(), xRange = Math.max(getVisibleXRange(), 1);
        float yMin = axisLeft.getAxisMinimum(), yRange = Math.max(axisLeft.getAxisMaximum() - yMin, 1);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24);
        int labels = Math.max(xAxis.getLabelCount(), 2);
        for (int i = 0; i < labels; i++) {
            float x = xMin + xRange * i / (labels - 1);
            if (xAxis.getValueFormatter() != null)
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), width * i / labels, height - 4, paint);
        }
        for (int i = 0; i <= 4; i++) {
            float y = yMin + yRange * i / 4;
            if (axisLeft.getValueFormatter() != null)
                canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(y, axisLeft), 0, height - height * i / 4, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            for (int i = 1; i < set.getEntryCount(); i++) {
                float x0 = (set.getEntryForIndex(i - 1).getX() - xMin) / xRange * width;
                float y0 = height - (set.getEntryForIndex(i - 1).getY() - yMin) / yRange * height;
                float x1 = (set.getEntryForIndex(i).getX() - xMin) / xRange * width;
                float y1 = height - (set.getEntryForIndex(i).getY() - yMin) / yRange * height;
                canvas.drawLine(x0, y0, x1, y1, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}

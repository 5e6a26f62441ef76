// Stand-in for the MPAndroidChart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Keeps its entries and computes its y bounds from them; the look is kept for drawing. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private float yMin = Float.MAX_VALUE;
    private float yMax = -Float.MAX_VALUE;
    private int color = 0xFF000000;
    private float lineWidth = 1;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        for (Entry e : this.entries) {
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public String getLabel() {
        return label;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * This stub ignores the circle, mode, value-drawing and value-text settings. MPAndroidChart's
     * LineDataSet stores them and uses them when drawing.
     */
    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawValues(boolean draw) {
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setValueTextSize(float size) {
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a chart draws, with their x and y extremes. */
public abstract class ChartData<S extends IDataSet<? extends Entry>> {
    protected final List<S> mDataSets;

    protected ChartData(List<S> sets) {
        mDataSets = new ArrayList<>(sets);
    }

    @SafeVarargs
    protected ChartData(S... sets) {
        this(Arrays.asList(sets));
    }

    public List<S> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public S getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (S s : mDataSets) n += s.getEntryCount();
        return n;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (S s : mDataSets) if (s.getEntryCount() > 0) v = Math.min(v, s.getXMin());
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (S s : mDataSets) if (s.getEntryCount() > 0) v = Math.max(v, s.getXMax());
        return v;
    }

    /** Minimum y of the sets on this axis, or of all sets when none is on it. */
    public float getYMin(YAxis.AxisDependency axis) {
        float v = Float.MAX_VALUE;
        for (S s : setsOn(axis)) v = Math.min(v, s.getYMin());
        return v;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float v = -Float.MAX_VALUE;
        for (S s : setsOn(axis)) v = Math.max(v, s.getYMax());
        return v;
    }

    private List<S> setsOn(YAxis.AxisDependency axis) {
        List<S> on = new ArrayList<>();
        for (S s : mDataSets) if (s.getEntryCount() > 0 && s.getAxisDependency() == axis) on.add(s);
        if (on.isEmpty()) {
            for (S s : mDataSets) if (s.getEntryCount() > 0) on.add(s);
        }
        return on;
    }
}

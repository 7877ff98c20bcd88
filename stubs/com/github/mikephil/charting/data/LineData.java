/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Line data sets. */
public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        super(sets);
    }

    public LineData(List<LineDataSet> sets) {
        super(sets);
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/** A bar: one value, or a stack of values (y is then their sum). */
public class BarEntry extends Entry {
    private float[] yVals;
    private Range[] ranges;
    private float negativeSum;
    private float positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
        calcSumsAndRanges();
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }

    private void calcSumsAndRanges() {
        negativeSum = 0f;
        positiveSum = 0f;
        if (yVals == null) {
            ranges = null;
            return;
        }
        ranges = new Range[yVals.length];
        float neg = 0f;
        float pos = 0f;
        for (int i = 0; i < yVals.length; i++) {
            float v = yVals[i];
            if (v < 0) {
                ranges[i] = new Range(neg + v, neg);
                neg += v;
            } else {
                ranges[i] = new Range(pos, pos + v);
                pos += v;
            }
        }
        negativeSum = -neg;
        positiveSum = pos;
    }

    public float[] getYVals() {
        return yVals;
    }

    public void setVals(float[] vals) {
        yVals = vals;
        setY(sum(vals));
        calcSumsAndRanges();
    }

    public boolean isStacked() {
        return yVals != null;
    }

    public Range[] getRanges() {
        return ranges;
    }

    /** The sum of the negative values, as a positive number. */
    public float getNegativeSum() {
        return negativeSum;
    }

    public float getPositiveSum() {
        return positiveSum;
    }
}

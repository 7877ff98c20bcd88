/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.animation;

/** Animation phases; the charts are drawn whole (no caller animates them), so both stay 1. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}

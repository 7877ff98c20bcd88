/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.components;

/** A vertical axis, left or right; an unset bound leaves 10 % room beyond the data. */
public class YAxis extends AxisBase {
    /** Which axis a data set is drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private boolean mInverted;
    private boolean mDrawZeroLine;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public boolean isInverted() {
        return mInverted;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin - range * 0.1f, dataMax + range * 0.1f);
    }
}

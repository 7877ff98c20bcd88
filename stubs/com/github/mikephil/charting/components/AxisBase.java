/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** An axis: its range (from the data unless set), its labels, grid and limit lines. */
public abstract class AxisBase extends ComponentBase {
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected float[] mGridDash;
    protected float mGridDashPhase;
    protected ValueFormatter mValueFormatter;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    /** The label values of the last computed range. */
    public float[] mEntries = new float[0];
    protected float mInterval = 1f;

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Between 2 and 25 labels, placed at round values. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    /** With force, exactly count labels spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[]{lineLength, spaceLength};
        mGridDashPhase = phase;
    }

    public float[] getGridDash() {
        return mGridDash;
    }

    public float getGridDashPhase() {
        return mGridDashPhase;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** Sets the range from the data (where no custom bound is set) and computes the label values. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        computeLabels();
    }

    protected void computeLabels() {
        float range = mAxisMaximum - mAxisMinimum;
        if (mForceLabels) {
            mInterval = range / (mLabelCount - 1);
            mEntries = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) mEntries[i] = mAxisMinimum + i * mInterval;
            return;
        }
        double raw = range / mLabelCount;
        if (mGranularityEnabled && raw < mGranularity) raw = mGranularity;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10;
        mInterval = (float) (nice * magnitude);
        List<Float> values = new ArrayList<>();
        double first = Math.ceil(mAxisMinimum / mInterval) * mInterval;
        for (double v = first; v <= mAxisMaximum + mInterval * 1e-4; v += mInterval) {
            values.add((float) v);
        }
        mEntries = new float[values.size()];
        for (int i = 0; i < values.size(); i++) mEntries[i] = values.get(i);
    }

    /** The label of a value: the formatter's, else the number with as many decimals as the interval needs. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getAxisLabel(value, this);
        int digits = mInterval >= 1f || mInterval <= 0f ? 0 : (int) Math.ceil(-Math.log10(mInterval));
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }
}

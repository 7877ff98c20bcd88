/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The rectangles of one bar data set in value space, four floats per bar (or per stacked
 * segment): left, top, right, bottom. feed fills it; the renderer turns it into pixels.
 */
public class BarBuffer {
    public float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex;
    protected boolean mInverted;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public int size() {
        return buffer.length;
    }

    private void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        int slots = 0;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            slots += e.getYVals() == null ? 1 : e.getYVals().length;
        }
        if (buffer.length != slots * 4) buffer = new float[slots * 4];
        index = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float left = e.getX() - half;
            float right = e.getX() + half;
            float[] vals = e.getYVals();
            if (vals == null) {
                float y = e.getY();
                float top = y >= 0 ? y : 0;
                float bottom = y <= 0 ? y : 0;
                putBar(left, top, right, bottom);
                continue;
            }
            float pos = 0f;
            float neg = -e.getNegativeSum();
            for (float v : vals) {
                float from;
                float to;
                if (v >= 0) {
                    from = pos;
                    to = pos + v;
                    pos = to;
                } else {
                    from = neg;
                    to = neg + Math.abs(v);
                    neg = to;
                }
                putBar(left, Math.max(from, to), right, Math.min(from, to));
            }
        }
    }

    private void putBar(float left, float top, float right, float bottom) {
        if (mInverted) {
            addBar(left, bottom * phaseY, right, top * phaseY);
        } else {
            addBar(left, top * phaseY, right, bottom * phaseY);
        }
    }
}

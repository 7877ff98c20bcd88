/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each line set as a path (linear, stepped or bezier), its fill and circles, and a highlight line. */
public class LineChartRenderer extends DataRenderer {
    private final LineChart mChart;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getData();
        for (LineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    private void drawDataSet(Canvas c, LineDataSet set) {
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        int count = set.getEntryCount();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        t.pointValuesToPixel(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            float px = pts[i * 2 - 2];
            float py = pts[i * 2 - 1];
            float x = pts[i * 2];
            float y = pts[i * 2 + 1];
            switch (set.getMode()) {
                case STEPPED:
                    line.lineTo(x, py);
                    line.lineTo(x, y);
                    break;
                // CUBIC_BEZIER uses the same midpoint control points as HORIZONTAL_BEZIER. The
                // set's cubic intensity, which the library uses for that mode, is ignored.
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    float mid = (px + x) / 2f;
                    line.cubicTo(mid, py, mid, y, x, y);
                    break;
                default:
                    line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            YAxis axis = mChart.getAxis(set.getAxisDependency());
            // The fill base comes from the axis range alone. The library asks the set's fill
            // formatter for it.
            float base = axis.getAxisMinimum() > 0 ? axis.getAxisMinimum()
                    : axis.getAxisMaximum() < 0 ? axis.getAxisMaximum() : 0f;
            float baseY = t.yToPixel(base);
            Path fill = new Path(line);
            fill.lineTo(pts[count * 2 - 2], baseY);
            fill.lineTo(pts[0], baseY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = c.save();
                c.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(c);
                c.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            // Circles are drawn solid, with no hole. The library draws a hole in the hole colour
            // by default.
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getData();
        for (Highlight h : indices) {
            LineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            h.setDraw(pt[0], pt[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            // Only a vertical line is drawn, with no line width or dash from the set. By default
            // the library also draws a horizontal line through the point.
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * members the band charts call, written from those callers. It draws the data it is given: bars
 * (stacked too), lines (linear, stepped, bezier, filled), axes, grid, limit lines, highlights and
 * a marker on tap. Zoom, drag and the legend are not drawn (every caller turns them off).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis and two y axes: computes the ranges from the data, draws grid, axes,
 * limit lines and labels, lets its renderer draw the data, and on a tap highlights the nearest
 * value and draws the marker there.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected DataRenderer mRenderer;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Description mDescription = new Description();
    /**
     * The legend is only stored here and is never laid out or drawn, and no room is left for it;
     * the library draws it by default.
     */
    protected Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected String mNoDataText = "No chart data available.";
    protected boolean mTouchEnabled = true;
    /**
     * This flag and the scale, pinch, double-tap and highlight-per-drag flags below are only
     * stored, and onTouchEvent reads none of them. The library's touch listener uses them to pan,
     * zoom and highlight while dragging.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoom;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mAxisPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    // ---- components ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerView) ((MarkerView) marker).setChartView(this);
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    // ---- switches ----

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    // ---- highlight ----

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Highlights a value (null clears) and redraws. */
    public void highlightValue(Highlight high) {
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        invalidate();
    }

    /** The highlight of the value nearest to a touch in pixels, or null outside the content. */
    public Highlight getHighlightByTouchPoint(float px, float py) {
        if (isEmpty() || !mViewPortHandler.getContentRect().contains(px, py)) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (set.getEntryCount() == 0 || !set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            float x = trans.pixelToX(px);
            float y = trans.pixelToY(py);
            Entry e = set.getEntryForXValue(x, y);
            if (e == null) continue;
            // Only the horizontal pixel distance chooses between data sets in this stub. The
            // library's highlighter measures the straight-line pixel distance and ignores values
            // beyond its maximum highlight distance.
            float distance = Math.abs(trans.xToPixel(e.getX()) - px);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i, stackIndex(e, y));
            }
        }
        return best;
    }

    protected int stackIndex(Entry e, float y) {
        if (!(e instanceof BarEntry) || !((BarEntry) e).isStacked()) return -1;
        Range[] ranges = ((BarEntry) e).getRanges();
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].contains(y)) return i;
        }
        return y > 0 ? ranges.length - 1 : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    if (mHighlightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        boolean same = h != null && mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0]);
                        highlightValue(same ? null : h);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- drawing ----

    /** The x range of the data; bar charts widen it by half a bar on each side. */
    protected float[] dataXRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    protected void calcMinMax() {
        float[] x = dataXRange();
        mXAxis.calculate(x[0], x[1]);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected void calculateOffsets() {
        // The margin is a fixed 8 dp, while the library's default minimum offset is 15 dp. No room
        // is taken for a legend or for extra offsets.
        float pad = Utils.convertDpToPixel(8f);
        float left = pad;
        float right = pad;
        float top = pad;
        float bottom = pad;
        if (drawsLabels(mAxisLeft)) left += labelWidth(mAxisLeft);
        if (drawsLabels(mAxisRight)) right += labelWidth(mAxisRight);
        if (drawsLabels(mXAxis)) {
            float h = mXAxis.getTextSize() * 1.5f;
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private boolean drawsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(AxisBase axis) {
        mLabelPaint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (float v : axis.mEntries) w = Math.max(w, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        return w + Utils.convertDpToPixel(4f);
    }

    protected void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum,
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum,
                mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.isInverted());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        // Ranges, offsets and matrices are recomputed on every draw, so data or axis changes show
        // on the next invalidate. The library recomputes ranges in notifyDataSetChanged, which a
        // caller must invoke after such changes.
        calcMinMax();
        calculateOffsets();
        prepareTransformers();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(save);
        // Only the lines are drawn, always on top of the data. The library also draws each limit
        // line's label and can place the lines behind the data.
        drawLimitLines(canvas);
        if (mIndicesToHighlight != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            drawMarkers(canvas);
        }
        drawDescription(canvas);
    }

    private void applyDash(AxisBase axis) {
        float[] dash = axis.getGridDash();
        mAxisPaint.setPathEffect(dash == null ? null : new DashPathEffect(dash, axis.getGridDashPhase()));
    }

    protected void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        Transformer t = mLeftAxisTransformer;
        if (mXAxis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mXAxis.getGridColor());
            mAxisPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            applyDash(mXAxis);
            for (float v : mXAxis.mEntries) {
                float x = t.xToPixel(v);
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
            }
            mAxisPaint.setPathEffect(null);
        }
        XAxis.XAxisPosition p = mXAxis.getPosition();
        boolean bottom = p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE
                || p == XAxis.XAxisPosition.BOTH_SIDED;
        float lineY = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), lineY, mViewPortHandler.contentRight(), lineY, mAxisPaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottom ? lineY + mXAxis.getTextSize() * 1.25f : lineY - mXAxis.getTextSize() * 0.5f;
            for (float v : mXAxis.mEntries) {
                c.drawText(mXAxis.getFormattedLabel(v), t.xToPixel(v), y, mLabelPaint);
            }
        }
    }

    protected void drawYAxis(Canvas c, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        Transformer t = getTransformer(axis.getAxisDependency());
        if (axis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(axis.getGridColor());
            mAxisPaint.setStrokeWidth(axis.getGridLineWidth());
            applyDash(axis);
            for (float v : axis.mEntries) {
                float y = t.yToPixel(v);
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisPaint);
            }
            mAxisPaint.setPathEffect(null);
        }
        // The zero line uses the axis-line color and whatever stroke width was last set on the
        // paint. The library draws it with the axis's own zero-line color and width.
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
            float y = t.yToPixel(0f);
            mAxisPaint.setColor(axis.getAxisLineColor());
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisPaint);
        }
        float lineX = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(axis.getAxisLineWidth());
            c.drawLine(lineX, mViewPortHandler.contentTop(), lineX, mViewPortHandler.contentBottom(), mAxisPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mLabelPaint.setColor(axis.getTextColor());
            mLabelPaint.setTextSize(axis.getTextSize());
            mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float gap = Utils.convertDpToPixel(3f);
            for (float v : axis.mEntries) {
                c.drawText(axis.getFormattedLabel(v), left ? lineX - gap : lineX + gap,
                        t.yToPixel(v) + axis.getTextSize() / 3f, mLabelPaint);
            }
        }
    }

    protected void drawLimitLines(Canvas c) {
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float x = mLeftAxisTransformer.xToPixel(l.getLimit());
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            mAxisPaint.setColor(l.getLineColor());
            mAxisPaint.setStrokeWidth(l.getLineWidth());
            mAxisPaint.setPathEffect(l.getDash() == null ? null : new DashPathEffect(l.getDash(), l.getDashPhase()));
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                float y = getTransformer(axis.getAxisDependency()).yToPixel(l.getLimit());
                mAxisPaint.setColor(l.getLineColor());
                mAxisPaint.setStrokeWidth(l.getLineWidth());
                mAxisPaint.setPathEffect(l.getDash() == null ? null : new DashPathEffect(l.getDash(), l.getDashPhase()));
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisPaint);
            }
        }
        mAxisPaint.setPathEffect(null);
    }

    protected void drawMarkers(Canvas c) {
        if (mMarker == null) return;
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            mMarker.refreshContent(e, h);
            mMarker.draw(c, h.getDrawX(), h.getDrawY());
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
                || mDescription.getText().isEmpty()) return;
        mLabelPaint.setColor(mDescription.getTextColor());
        mLabelPaint.setTextSize(mDescription.getTextSize());
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        // The text is pinned 8 dp from the view's bottom-right corner. The library measures from
        // the content area's right and bottom offsets plus the description's own offsets, and
        // honors a custom position.
        c.drawText(mDescription.getText(), getWidth() - Utils.convertDpToPixel(8f),
                getHeight() - Utils.convertDpToPixel(8f), mLabelPaint);
    }
}

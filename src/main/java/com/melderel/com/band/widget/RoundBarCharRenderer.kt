/*
 * Draws the bars of an MPAndroidChart bar chart with rounded top corners and a custom highlight,
 * by overriding two drawing passes of BarChartRenderer and reusing its inherited chart, buffers,
 * animator and paints. drawDataSet first paints full-height shadow columns when the chart enables
 * them. It then fills the per-dataset bar buffer, maps it to pixels and draws each rectangle as a
 * path, with an optional gradient and border. drawHighlighted turns each highlight into a thin
 * column running from the chart's maximum y down to a chosen lower end, and records its position
 * in the highlight so a marker view can anchor to it.
 */
package com.melderel.com.band.widget

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.melderel.com.band.R
import com.blankj.utilcode.util.ColorUtils
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundBarCharRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Reused for every shadow column so the loop allocates no rectangle per bar. Only its left and
     * right come from entry values; top and bottom are overwritten with the content area after the
     * transform.
     */
    private val mBarShadowRectBuffer = RectF()

    override fun drawDataSet(
        c: Canvas,
        dataSet: IBarDataSet, index: Int
    ) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        // The border paint is configured once per dataset, and a border width of 0 turns borders
        // off for the whole dataset through drawBorder.
        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth =
            Utils.convertDpToPixel(dataSet.barBorderWidth)
        val drawBorder = dataSet.barBorderWidth > 0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor
            val barData = mChart.barData
            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f
            var x: Float
            var i = 0
            // Limits shadows to the part of the dataset revealed by the x animation. For example,
            // 10 entries at phaseX 0.55 give ceil(5.5) = 6 columns, and the count never exceeds
            // entryCount.
            val count = Math.min(
                Math.ceil((dataSet.entryCount * phaseX).toDouble())
                    .toInt(), dataSet.entryCount
            )
            while (i < count) {
                val e = dataSet.getEntryForIndex(i)
                x = e.x
                mBarShadowRectBuffer.left = x - barWidthHalf
                mBarShadowRectBuffer.right = x + barWidthHalf
                trans.rectValueToPixel(mBarShadowRectBuffer)
                // Columns wholly left of the viewport are skipped, and the first one starting
                // right of it ends the loop, which relies on entries being ordered by x.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) {
                    i++
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) break
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop()
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom()
                c.drawRect(mBarShadowRectBuffer, mShadowPaint)
                i++
            }
        }

        // initialize the buffer
        val buffer = mBarBuffers[index]
        // The buffer turns each entry, or each stack segment, into four floats (left, top, right,
        // bottom) in value space, scaled by the animation phases. pointValuesToPixel then converts
        // them in place, so every index below is a pixel coordinate and j / 4 is the rectangle
        // index.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        // With a single color the paint is set once outside the loop. Otherwise getColor(j / 4)
        // picks a color per rectangle, so in a stacked dataset the colors go segment by segment.
        val isSingleColor = dataSet.colors.size == 1
        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }
        var j = 0
        while (j < buffer.size()) {
            // Same culling as the shadow pass, using the right edge at j + 2 and the left edge at
            // j.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.color = dataSet.getColor(j / 4)
            }
            // Both gradients run vertically from the rectangle's bottom (j + 3) to its top (j +
            // 1). When gradientColors is set, it is applied after gradientColor and replaces it.
            if (dataSet.gradientColor != null) {
                val gradientColor = dataSet.gradientColor
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    gradientColor.startColor,
                    gradientColor.endColor,
                    Shader.TileMode.MIRROR
                )
            }
            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor,
                    Shader.TileMode.MIRROR
                )
            }
            val rect = RectF(
                buffer.buffer[j],
                buffer.buffer[j + 1],
                buffer.buffer[j + 2],
                buffer.buffer[j + 3]
            )
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // The 40 is in pixels with no dp conversion, and a new Path and RectF are built for
            // every rectangle.
            val path = Path()
            // round the top corners only
            path.addRoundRect(
                rect,
                floatArrayOf(
                    40f,
                    40f,
                    40f,
                    40f,
                    0f,
                    0f,
                    0f,
                    0f
                ),
                Path.Direction.CCW
            )
            c.drawPath(path, mRenderPaint)
            // The border stays a plain rectangle, so its top corners do not follow the rounded
            // fill.
            if (drawBorder) {
                c.drawRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    mBarBorderPaint
                )
            }
            j += 4
        }
    }

    override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
        val barData = mChart.barData
        for (high in indices!!) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(high.x, high.y)
            // Entries outside the currently visible x range get no highlight.
            if (!isInBoundsX(e, set)) continue
            val trans = mChart.getTransformer(set.axisDependency)
            mHighlightPaint.color = set.getHighLightColor()
            mHighlightPaint.alpha = set.getHighLightAlpha()
            // y2 is the lower end of the highlight column. For a stacked entry with full-bar
            // highlighting it is the negated negative sum, which is 0 when all stack values are
            // positive. For a single stack segment it is that segment's upper bound, and otherwise
            // it is the zero line.
            val isStack = high.stackIndex >= 0 && e.isStacked
            val y2: Float
            if (isStack) {
                if (mChart.isHighlightFullBarEnabled) {
                    y2 = -e.negativeSum
                } else {
                    val range = e.ranges[high.stackIndex]
                    y2 = range.to
                }
            } else {
                y2 = 0f
            }
            // 0.03 is half the column width in x units, so the column spans 0.06 around e.x and
            // always reaches up to yChartMax, whatever the bar's height; the pixel rectangle ends
            // up in mBarRect.
            prepareBarHighlight(
                e.x,
                mChart.yChartMax,
                y2,
                0.03f,
                trans
            )
            // Stores mBarRect's position in the highlight so a marker is drawn relative to this
            // column.
            setHighlightDrawPos(high, mBarRect)

            // The drawn color, alpha included, comes from R.color.colorLine, because setColor sets
            // all four channels after the dataset's color and alpha were applied.
            mHighlightPaint.color = ColorUtils.getColor(R.color.colorLine)
            c!!.drawRect(mBarRect, mHighlightPaint)
        }
    }
}

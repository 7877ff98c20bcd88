/*
 * Draws bar data sets as rounded capsules and replaces the highlight box with a thin vertical
 * line. drawDataSet lets the library's bar buffer write four floats per rectangle in value space,
 * passes them through changeBuffer to merge runs of similar heights at one x position, transforms
 * them to pixels and draws each group as a rounded path. drawHighlighted builds its line from the
 * chart's top y value down to the entry's base.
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

class HeartBarCharRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Reused for every shadow so the loop allocates nothing; top and bottom are reset to the
     * content area on each pass.
     */
    private val mBarShadowRectBuffer = RectF()

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f

        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor
            val polyY = mChart.barData.barWidth / 2f
            val polyHeight = dataSet.entryCount
            // Limits shadows to bars revealed by the x animation: 10 entries at phaseX 0.35 give
            // ceil(3.5) = 4, capped at the entry count.
            val polyStart = Math.min(Math.ceil((polyHeight * phaseX).toDouble()).toInt(), polyHeight)
            for (i in 0 until polyStart) {
                val x = dataSet.getEntryForIndex(i).x
                mBarShadowRectBuffer.left = x - polyY
                mBarShadowRectBuffer.right = x + polyY
                trans.rectValueToPixel(mBarShadowRectBuffer)
                // Shadows wholly left of the content are skipped, and the first one starting past
                // the right edge ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) continue
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) break
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop()
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom()
                c.drawRect(mBarShadowRectBuffer, mShadowPaint)
            }
        }

        // initialize the buffer
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)

        // changeBuffer must run before pointValuesToPixel because its tolerance of 10 and its x
        // comparison are in value units.
        buffer.feed(dataSet)
        val floatArray=buffer.buffer
        changeBuffer(floatArray,mChart.barData.barWidth)
        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1

        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }
        var j = 0
        // After changeBuffer the trailing groups may be all zero, each an empty rectangle at x 0.
        while (j < buffer.size()) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
            // j / 4 counts merged groups, which after changeBuffer can differ from the entry
            // index.
            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            // Gradients run vertically from the bar's pixel bottom to its top; if both forms are
            // set, the list wins because it is assigned second.
            if (dataSet.gradientColor != null) {

                val gradientColor = dataSet.gradientColor

                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j], buffer.buffer[j + 3],
                    buffer.buffer[j], buffer.buffer[j + 1],
                    gradientColor?.startColor!!,
                    gradientColor.endColor, Shader.TileMode.MIRROR
                )
            }
            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j], buffer.buffer[j + 3],
                    buffer.buffer[j], buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor,
                    Shader.TileMode.MIRROR
                )
            }

            // height is minus half the pixel bar width, so the rectangle grows half a bar width at
            // each end and a zero-height group becomes a capsule centred on its value. Example:
            // left 100, right 130 give -15, so top and bottom 200 become 185 and 215.
            val height = (buffer.buffer[j] - buffer.buffer[j + 2]) / 2
            val rect = RectF(
                buffer.buffer[j],
                buffer.buffer[j + 1] + height,
                buffer.buffer[j + 2],
                buffer.buffer[j + 3] - height
            )
            val path = Path()
            path.addRoundRect(
                rect,
                floatArrayOf(40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f),
                Path.Direction.CCW
            )

            c.drawPath(path, mRenderPaint)

            // The border outlines the unrounded, unextended rectangle, not the drawn path.
            if (drawBorder) {
                c.drawRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mBarBorderPaint
                )
            }
            j += 4
        }
    }

    // Merges consecutive bars at the same position whose heights differ by at most 10
    private fun changeBuffer(buffer: FloatArray, barWidth: Float) {
        // Reads each group as left, top, right, bottom: position is its x centre, positive its
        // height top minus bottom, negative its right edge.
        val bufferItemSpace = 4
        var floatArrayTemp = mutableListOf<Float>()
        var positiveBefore = 0f
        var positionBefore = 0f
        var j = 0
        while (j < buffer.size) {
            val position = buffer[j + 0] + barWidth / 2
            val positive = buffer[j + 1]-buffer[j + 3]
            val negative = buffer[j + 2]

            // A group opens for the first rectangle, at a new x, or when the height differs from
            // the previous one by more than 10, with top and bottom both set to that height;
            // otherwise only the last group's top moves. Example at x 5, width 0.3, heights 60,
            // 65, 80: 60 opens 4.85,60,5.15,60; 65 makes it 4.85,65,5.15,60; 80 opens
            // 4.85,80,5.15,80.
            if (floatArrayTemp.isEmpty() || Math.abs(positive - positiveBefore) > 10 || position != positionBefore) {
                floatArrayTemp.addAll(listOf(buffer[j + 0], positive, negative, positive))
            } else {
                floatArrayTemp[floatArrayTemp.size - 3] =
                    positive
            }

            // Each rectangle is compared with the previous one, not the group's first, so steps of
            // 10 or less keep extending one group.
            positiveBefore = positive
            positionBefore = position
            j += bufferItemSpace
        }
        // Copies the merged groups over the front of the array and zeroes the rest, keeping its
        // length.
        var index = 0
        for (float in buffer) {
            buffer[index] =
                if (floatArrayTemp.size > index) {
                    floatArrayTemp[index]
                } else {
                    0f
                }
            index++
        }
    }

    /**
     * indices must not be null; highlights with a missing or non-highlightable data set, or an
     * entry outside the visible x range, are skipped.
     */
    override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {

        val barData = mChart.barData

        for (high in indices!!) {

            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.getAxisDependency())

            mHighlightPaint.color = set.highLightColor
            mHighlightPaint.alpha = set.highLightAlpha

            val isStack = if (high.stackIndex >= 0 && e.isStacked) true else false

            val y1: Float
            val y2: Float

            if (isStack) {
                y1 = -e.negativeSum
                y2 = 0.03f
            } else {
                y1 = 0f
                y2 = 0.03f
            }

            // The library reads these as x, top, bottom and half width, so the rect spans from the
            // chart's maximum y down to y1 and is 0.06 x units wide.
            prepareBarHighlight(e.x, mChart.yChartMax, y1, y2, trans)

            setHighlightDrawPos(high, mBarRect)
            // setColor replaces all four channels, overriding both the set's highlight colour and
            // the alpha assigned above.
            mHighlightPaint.color = ColorUtils.getColor(R.color.colorLine)
            c!!.drawRect(mBarRect, mHighlightPaint)
        }
    }
}

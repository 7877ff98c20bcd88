/*
 * Draws grouped section headers over a RecyclerView, where the callback maps an adapter position
 * to its group label. getItemOffsets reserves a gap of topGap pixels above the first item of each
 * group. onDrawOver then paints a background band and the label into that gap. The label of the
 * topmost visible item stays pinned at the top, and the next group's first item pushes it up.
 */
package com.melderel.com.band.frags.simple_history

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melderel.com.band.R

/**
 * RecyclerView条目分组装饰器
 */
class SectionDecoration(val context: Context, val callback: (pos: Int) -> String) : RecyclerView.ItemDecoration() {
    /**
     * Fills the header band behind the label.
     */
    private val paint: Paint
    private val textPaint: TextPaint
    private val fontMetrics: Paint.FontMetrics
    /**
     * Header height, used both as the reserved item offset and as the height of each drawn band.
     */
    private val topGap: Int

    init {
        val resources = context.resources
        paint = Paint().apply {
            color = resources.getColor(R.color.colorGrayBackground)
        }
        textPaint = TextPaint().apply {
            typeface = Typeface.DEFAULT
            isAntiAlias = true
            textSize = resources.getDimensionPixelSize(R.dimen.x42).toFloat()
            color = resources.getColor(R.color.colorPrimaryText)
        }

        fontMetrics = Paint.FontMetrics()
        textPaint.getFontMetrics(fontMetrics)
        textPaint.textAlign = Paint.Align.LEFT
        topGap = resources.getDimensionPixelSize(R.dimen.x127)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Starts empty, so the first visible child always gets a header, which is what keeps the
        // current group's label pinned.
        var preCategory = ""
        val itemCount = state.itemCount
        for (position in 0 until childCount) {
            val child = parent.getChildAt(position)
            var index = parent.getChildAdapterPosition(child)
            val category = callback(index)
            // Children with an empty label, or the same label as the previous visible child, get
            // no header.
            if (category == "" || category == preCategory) {
                preCategory = category
                continue
            }
            val curCategory = callback(index)
            preCategory = category
            if (TextUtils.isEmpty(curCategory))
                continue
            val bottom = child.bottom
            // Clamping to topGap keeps the band on screen when the child has scrolled above it.
            var top = Math.max(topGap, child.top).toFloat()
            // Push the header up when the next item starts a new group
            if (++index < itemCount) {
                // Example with topGap 100: a child at top -40 and bottom 60 gives top 100, which
                // becomes 60, so the band spans -40 to 60 and slides off.
                if (callback(index) != category && bottom < top) {
                    top = bottom.toFloat()
                }
            }

            val x = left.toFloat()
            val y = top - topGap.toFloat()
            c.drawRect(x, y, right.toFloat(), top, paint)
            val textX = left + context.resources.getDimensionPixelOffset(R.dimen.x60).toFloat()
            // The label's baseline sits a fixed dimension above the band's bottom edge.
            val textY = top - context.resources.getDimensionPixelSize(R.dimen.x46).toFloat()
            c.drawText(curCategory, textX, textY, textPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Must match isFirstInGroup, because onDrawOver draws into exactly this reserved space.
        if (pos == 0 || isFirstInGroup(pos))
            outRect.top = topGap
        else
            outRect.top = 0
    }

    //判断是否是组中第一个位置
    private fun isFirstInGroup(pos: Int): Boolean {
        return if (pos == 0)
            true
        else {
            // Calls the callback twice per item, so it should be cheap.
            callback(pos - 1) != callback(pos)
        }
    }
}

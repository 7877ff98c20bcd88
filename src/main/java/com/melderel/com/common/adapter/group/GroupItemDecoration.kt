/*
 * Draws group titles for a GroupRecyclerAdapter. getItemOffsets reserves a title band above each
 * group's first item, and onDraw paints the band and title into that gap. Both rely on groupOf to
 * tell whether a child starts a group.
 */
package com.melderel.com.common.adapter.group

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.melderel.com.common.R

/**
 * Leaves room above the first item of each group of a GroupRecyclerAdapter and draws the group's
 * title there.
 */
class GroupItemDecoration : RecyclerView.ItemDecoration() {

    private val titleHeight = SizeUtils.dp2px(36f)
    private val padding = SizeUtils.dp2px(16f).toFloat()
    private val backgroundPaint = Paint().apply { color = ColorUtils.getColor(R.color.colorGrayBackground) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.getColor(R.color.colorSecondText)
        textSize = SizeUtils.sp2px(14f).toFloat()
    }

    /**
     * Returns null when the adapter is not a GroupRecyclerAdapter, when the view has no adapter
     * position yet, or when the position lies inside a group.
     */
    private fun groupOf(parent: RecyclerView, view: View): Any? {
        val adapter = parent.adapter as? GroupRecyclerAdapter<*, *, *> ?: return null
        val position = parent.getChildAdapterPosition(view)
        return if (position == RecyclerView.NO_POSITION) null else adapter.getGroupAt(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only a group's first item gets titleHeight of top space; all other items get none.
        outRect.set(0, if (groupOf(parent, view) != null) titleHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val group = groupOf(parent, child) ?: continue
            val bottom = child.top.toFloat()
            // The band fills the reserved gap, from titleHeight above the child's top down to its
            // top, inside the parent's horizontal padding.
            c.drawRect(parent.paddingLeft.toFloat(), bottom - titleHeight, (parent.width - parent.paddingRight).toFloat(), bottom, backgroundPaint)
            // Centres the text in the band; with titleHeight 108 and textSize 42 the baseline sits
            // 33 px above the child's top, less the descent.
            val baseline = bottom - (titleHeight - textPaint.textSize) / 2 - textPaint.descent()
            c.drawText(group.toString(), parent.paddingLeft + padding, baseline, textPaint)
        }
    }
}

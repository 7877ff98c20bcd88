package com.melderel.com.common.adapter.group

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView of a grouped list.
 */
class GroupRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Redraws the whole list after its groups were reset, group titles included.
     */
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
        invalidateItemDecorations()
    }
}

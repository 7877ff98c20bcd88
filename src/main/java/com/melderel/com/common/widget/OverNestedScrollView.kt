/*
 * Adds a bounce effect to vertical overscroll of a NestedScrollView.
 */
package com.melderel.com.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator

/**
 * A NestedScrollView that bounces when pulled past its top or bottom.
 */
class OverNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    init {
        // Building the decorator hooks it onto this view through the adapter, so the instance does
        // not need to be kept.
        VerticalOverScrollBounceEffectDecorator(NestedScrollViewOverScrollDecorAdapter(this))
    }
}

/*
 * Maps the scroll position to a header offset clamped to the collapse range.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.foundation.ScrollState

internal class HeadScrollOffset(
    private val state: ScrollState,
    private val maxOffset: Float,
    private val minOffset: Float
) : () -> Float {
    /**
     * With max 200 and min 56 the range is 0..144, so scroll 300 gives 144. maxOffset must be at
     * least minOffset, or coerceIn throws.
     */
    override fun invoke(): Float =
        state.value.toFloat().coerceIn(0f..(maxOffset - minOffset))
}

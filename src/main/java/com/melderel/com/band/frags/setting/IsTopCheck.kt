/*
 * Reports whether the scroll offset has reached the full collapse distance.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.runtime.State

internal class IsTopCheck(
    private val maxOffset: Float,
    private val minOffset: Float,
    private val scroll: State<Float>
) : () -> Boolean {
    /**
     * With max 200 and min 56, this is true once the scroll reaches 144.
     */
    override fun invoke(): Boolean = scroll.value >= maxOffset - minOffset
}

/*
 * Supplies the animation spec for a header's Int font weight transition: a 600 ms tween with
 * default easing.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal object HeadFontWeightSpec {
    @Composable
    operator fun invoke(segment: Transition.Segment<HeadState>): FiniteAnimationSpec<Int> {
        // The segment is ignored, so every HeadState change animates the same way.
        return tween(durationMillis = 600)
    }
}

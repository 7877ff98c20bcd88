/*
 * Supplies the animation spec for a header's Float font size transition: a 600 ms tween with
 * default easing.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal object HeadFontSizeSpec {
    @Composable
    operator fun invoke(segment: Transition.Segment<HeadState>): FiniteAnimationSpec<Float> {
        // The segment is ignored, so every HeadState change animates the same way.
        return tween(durationMillis = 600)
    }
}

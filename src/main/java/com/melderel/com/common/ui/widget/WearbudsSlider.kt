/*
 * Wraps the Material 3 Slider in the theme's primary and line colours, passing value, range and
 * steps through unchanged.
 */
package com.melderel.com.common.ui.widget

import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * A slider in the theme colours; the step ticks show only with showTicks.
 */
@Composable
fun WearbudsSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    showTicks: Boolean = false
) {
    // Ticks are hidden by making their colours transparent, not by dropping steps, so the thumb
    // still snaps: steps = 4 on 0..1 stops at 0, 0.2, 0.4, 0.6, 0.8 and 1.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        steps = steps,
        colors = SliderDefaults.colors(
            thumbColor = WearbudsTheme.colors.primary,
            activeTrackColor = WearbudsTheme.colors.primary,
            inactiveTrackColor = WearbudsTheme.colors.line,
            activeTickColor = if (showTicks) Color.White else Color.Transparent,
            inactiveTickColor = if (showTicks) WearbudsTheme.colors.textABAB else Color.Transparent
        )
    )
}

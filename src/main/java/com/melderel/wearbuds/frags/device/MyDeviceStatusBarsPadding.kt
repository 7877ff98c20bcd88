/*
 * Builds a modifier that pads content by the status bar inset along the top edge only.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

private fun Modifier.myDeviceStatusBarsPadding() = composed {
    // Inside composed, the insets come from the current composition, and bottom, start and end
    // stay zero.
    padding(
        // 仅在顶部应用状态栏插入的内边距
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
            applyBottom = false,
            applyStart = false,
            applyEnd = false
        )
    )
}

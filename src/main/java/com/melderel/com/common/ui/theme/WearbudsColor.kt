/*
 * Holds one complete set of app colors. Twelve values must be passed in. textSecond, onError,
 * failed and groupRadioSelect default to earlier parameters, so changing those inputs changes them
 * too; the remaining defaults are fixed constants.
 */
package com.melderel.com.common.ui.theme

import androidx.compose.ui.graphics.Color

data class WearbudsColor(
    val primary: Color,
    val primaryDark: Color,

    val line: Color,
    val lineDark: Color,

    val background: Color,
    val backgroundGary: Color,

    val textPrimary: Color,
    val textContent: Color,
    val text888:Color,
    val text999:Color,
    val textABAB:Color,
    val textError: Color,
    val textSecond: Color = textContent,
    val textOnPrimaryColor: Color = Color.White,
    val onError: Color = textError,
    val failed: Color = textError,
    val mainGray5: Color = Color(0xFFF2F2F2),
    val line_96: Color = Color(0xFF969696),
    val line_9B: Color = Color(0xFF9B9B9B),
    val groupRadioSelect: Color = primary
)

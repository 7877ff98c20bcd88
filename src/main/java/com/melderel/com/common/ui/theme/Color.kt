/*
 * Defines the fixed, fully opaque color constants that the palettes in Theme.kt draw on: mostly
 * grays for backgrounds, text and lines, plus a primary pair and error and warning colors.
 */
package com.melderel.com.common.ui.theme

import androidx.compose.ui.graphics.Color

val backgroundGray = Color(0xFFFAFAFA)
val background = Color(0xFFFFFFFF)

val textPrimary = Color(0xFF333333)
val textContent = Color(0xFF666666)
val textColor888 = Color(0xFF888888)
val textABAB = Color(0xFFC8C8C8)
val textColor999 = Color(0xFF999999)
val textNormal = Color(0xFFECECEC)
val primary = Color(0xFF00C9AE)
val primaryDark = Color(0xFF02A892)

val error = Color(0xFFFF4444)
val warn = Color(0xFFFFC643)
val line = Color(0xFFCECECE)
val lineDark = Color(0xFFCCCCCC)

package com.melderel.com.common.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The Material type scale WearbudsTheme hands to MaterialTheme.
 */
val typography = Typography(
    headlineLarge = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    headlineMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    headlineSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    titleLarge = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium),
    titleMedium = TextStyle(fontSize = 16.sp),
    bodyLarge = TextStyle(fontSize = 16.sp),
    bodyMedium = TextStyle(fontSize = 14.sp),
    bodySmall = TextStyle(fontSize = 12.sp),
)

/**
 * The app's font families; no font files ship, so the big numbers use the bold sans-serif face.
 */
object WearbudsTypography {
    val MontserratBig: FontFamily = FontFamily.SansSerif
}

/**
 * Text sizes shared by the screens.
 */
object WearbudsDimens {
    val textFootnote = TextStyle(fontSize = 12.sp)
}

/*
 * Gives app code one entry point for theme values; colors reads the nearest provided palette, so
 * it can only be read during composition.
 */
package com.melderel.com.common.ui.theme

import androidx.compose.runtime.Composable

object WearbudsTheme {
    val colors: WearbudsColor
        @Composable
        get() = LocalWearbudsColors.current

    val typography get() = WearbudsTypography

    val dimens get() = WearbudsDimens
}

typealias MelderelTheme = WearbudsTheme

/*
 * Provides two row-scoped icons, a back arrow and a refresh symbol, both tinted with the theme's
 * background color and given no content description, so accessibility services skip them.
 */
package com.melderel.operation.args.news

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable

import com.melderel.com.common.ui.theme.WearbudsTheme

val webViewLambda1: @Composable (RowScope.() -> Unit) = {
    Icon(
        Icons.Rounded.ArrowBack,
        null,
        tint = WearbudsTheme.colors.background
    )
}

val webViewLambda2:@Composable (RowScope.() -> Unit) ={
    Icon(
        Icons.Rounded.Refresh,
        null,
        tint = WearbudsTheme.colors.background
    )
}

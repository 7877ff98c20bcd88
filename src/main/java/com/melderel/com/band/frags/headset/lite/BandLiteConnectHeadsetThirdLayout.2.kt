package com.melderel.com.band.frags.headset.lite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar

/**
 * Same title as the first screen, without its close icon or home-page event.
 */
private val lambda1: @Composable () -> Unit = {
    MyAppBar(null, stringResource(R.string.connecting_earbuds))
}
private val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.to_connect),color = WearbudsTheme.colors.background)
}

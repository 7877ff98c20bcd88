package com.melderel.com.band.frags.headset.lite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar

/**
 * No icon or click handler is passed, unlike the first screen's close action.
 */
private val lambda1: @Composable () -> Unit = {
    MyAppBar(null, stringResource(R.string.pairing))
}
/**
 * Give-up uses the primary color, while continue uses the background color.
 */
private val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.give_up),color = WearbudsTheme.colors.primary)
}
private val lambda3: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.continue_str),color = WearbudsTheme.colors.background)
}

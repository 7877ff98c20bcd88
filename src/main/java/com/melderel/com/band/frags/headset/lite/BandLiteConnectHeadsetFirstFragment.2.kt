package com.melderel.com.band.frags.headset.lite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The close icon posts a null payload on the "BACK_TO_HOME_PAGE" LiveEventBus key, reaching every
 * observer of that key; the handler then returns true.
 */
private val lambda1: @Composable () -> Unit = {
    MyAppBar(null, stringResource(R.string.connecting_earbuds), R.drawable.navbar_ic_close_per, { LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
                                                                                                  true} )
}
/**
 * Both labels here take the theme background color as their text color.
 */
private val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.the_headset_flickers),color = WearbudsTheme.colors.background)
}
private val lambda3: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.do_not_flash),color = WearbudsTheme.colors.background)
}

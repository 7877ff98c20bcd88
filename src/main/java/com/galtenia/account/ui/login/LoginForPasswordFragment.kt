package com.galtenia.account.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.view.MyAppBar

/**
 * An empty title with zero elevation keeps the bar's height and leaves no visible text or shadow.
 */
internal val emptyAppBarContent: @Composable () -> Unit = { MyAppBar(title = "", elevation = 0.dp) }

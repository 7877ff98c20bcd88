/*
 * Holds reusable composable lambdas for app bars; the three row-scoped ones have empty bodies and
 * emit nothing.
 */
package com.melderel.com.common.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val appBarLambda1: @Composable RowScope.() -> Unit= {
}

val appBarLambda2: @Composable RowScope.() -> Unit= {
}

val appBarLambda3: @Composable RowScope.() -> Unit= {
}

/**
 * Passes the empty appBarLambda3 to MyAppBar as content, together with a fixed title string.
 */
val appBarLambda4: @Composable () -> Unit = {
    MyAppBar(
        title = "标题",
        content = appBarLambda3
    )
}

/*
 * Supplies composable lambdas for an empty state: a row-scoped refresh label, and one that renders
 * EmptyView.
 */
package com.melderel.com.common.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melderel.com.common.R
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * The RowScope receiver means this can only be invoked from row content; the label takes its style
 * from MaterialTheme and its colour from WearbudsTheme.
 */
val emptyViewLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.refresh),
        style = MaterialTheme.typography.headlineMedium,
        color = WearbudsTheme.colors.primary
    )
}

val emptyViewLambda2: @Composable () -> Unit = {
    EmptyView()
}

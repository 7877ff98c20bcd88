/*
 * Provides lazy-list item content that draws only a 9 dp empty vertical gap, so it can space out
 * list entries.
 */
package com.melderel.operation.args.news

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val newsListLayoutLambda1: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(9.dp))
}

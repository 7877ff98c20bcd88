/*
 * Bundles the list state, modifier, padding and view model into a composable function object whose
 * invocation calls Content with them.
 */
package com.melderel.operation.args.recommend

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RecommendContent(
    private val state: LazyListState,
    private val modifier: Modifier,
    private val paddingValues: PaddingValues,
    private val viewModel: RecommendViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Padding is appended after the caller's modifier chain before the modifier reaches
        // Content.
        Content(state, modifier.padding(paddingValues), viewModel)
    }
}

/*
 * Wraps an animated scroll back to the list's first item as a no-argument function.
 */
package com.melderel.operation.args.recommend

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopAction(
    private val scope: CoroutineScope,
    private val state: LazyListState,
) : () -> Unit {
    override fun invoke() {
        // The scroll suspends, so it is launched in the scope, and invoke returns before the
        // animation finishes.
        scope.launch { state.animateScrollToItem(0) }
    }
}

/*
 * Draws every card except the first through the fragment's DeviceItem, passing false where the
 * first-item renderer passes true.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.melderel.com.factory.model.card.DeviceCard

class MyDeviceFragmentContentRestItems(
    private val data: State<List<DeviceCard>>,
    private val fragment: MyDeviceFragment
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // every card after the first one
        data.value.drop(1).forEach {
            // With zero or one card, drop(1) leaves nothing to draw; delete mode and both
            // callbacks are read from the fragment on each recomposition.
            fragment.DeviceItem(
                it,
                fragment.stateViewModel.isDeleteMode,
                false,
                fragment.updateUsed,
                fragment.removeCallback
            )
        }
    }
}

/*
 * Draws only the first card of the observed list through the fragment's DeviceItem, passing true
 * as the third argument.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.melderel.com.factory.model.card.DeviceCard

class MyDeviceFragmentContentFirstItem(
    private val data: State<List<DeviceCard>>,
    private val fragment: MyDeviceFragment
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // With getOrNull(0), an empty list draws nothing instead of throwing, and reading
        // data.value lets Compose redraw when the list changes.
        data.value.getOrNull(0)?.apply {
            fragment.DeviceItem(
                this,
                fragment.stateViewModel.isDeleteMode,
                true,
                fragment.updateUsed,
                fragment.removeCallback
            )
        }
    }
}

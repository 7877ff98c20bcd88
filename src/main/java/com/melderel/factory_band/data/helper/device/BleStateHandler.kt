/*
 * When the Bluetooth state becomes DISCONNECTED, clears the shared sync flag and, only if the
 * current request is a W28Request, disconnects it as well.
 */
package com.melderel.factory_band.data.helper.device

import com.galtenia.watchprosdk.data.W28Request
import com.melderel.com.factory.model.BleState

internal suspend fun handleBleState(state: BleState) {
    if (state == BleState.DISCONNECTED) {
        BandDataHelper.setSyncNow(false)
        when (val request = BandDataHelper.request) {
            is W28Request -> {
                request.disconnect()
            }
            else -> { }
        }
    }
}

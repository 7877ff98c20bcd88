/*
 * Writes the reset command, waits 500 ms so it can be sent, then disconnects.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.factory.Factory
import kotlinx.coroutines.delay

internal suspend fun resetBand() {
    Factory.bluetoothManager.write(BandDataHelper.request.reset())
    delay(500)
    Factory.bluetoothManager.disconnect()
}

/*
 * Connects the disconnect alert screen to BandDataHelper. Both methods only start a request.
 * Current values come back on the "DISCONNECT_ALERT" LiveEventBus channel, which the screen
 * observes, not as return values.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModel
import com.melderel.com.band.DisconnectAlert
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class DisconnectAlertViewModel : ViewModel() {
    val observable: Observable<DisconnectAlert> =
        LiveEventBus.get("DISCONNECT_ALERT", DisconnectAlert::class.java)

    fun getDisconnectAlert() {
        BandDataHelper.getDisconnectAlert()
    }

    fun setDisconnectAlert(open: Boolean, timeout: Int) {
        BandDataHelper.disconnectAlert(open, timeout)
    }
}

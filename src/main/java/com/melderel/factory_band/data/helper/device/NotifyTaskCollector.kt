/*
 * Collects notify packets from the Bluetooth flow, passes each non-empty byte array to
 * BandDataHelper.dispatchByModel for parsing, and then logs it to file as hex.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.utils.SaveLogHelper
import com.blankj.utilcode.util.ConvertUtils
import kotlinx.coroutines.flow.FlowCollector

internal object NotifyTaskCollector : FlowCollector<NotifyTask> {
    override suspend fun emit(value: NotifyTask) {
        // A null or empty payload is dropped before dispatch and is not logged.
        val bytes = value.byteArray ?: return
        if (bytes.isEmpty()) {
            return
        }

        BandDataHelper.dispatchByModel(bytes)
        SaveLogHelper.saveLogMessageToFile("接收到：" + ConvertUtils.bytes2HexString(bytes))
    }
}

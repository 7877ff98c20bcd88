package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TempHistory
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandHelper

// 体温历史记录(读取后保存)
internal val BandDataHelperTempHistoryGet = { tempHistory: List<TempHistory> ->
    BandHelper.saveTempHistory(Factory.bluetoothManager.currentConnectedDeviceMac, tempHistory)
}

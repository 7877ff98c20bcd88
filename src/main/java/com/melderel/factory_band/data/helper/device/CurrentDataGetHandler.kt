/*
 * Turns one CurrentDataInfo snapshot into up to six CurrentInfo records, one for each non-negative
 * metric, and hands them all to BandDispatcher in a single call. Each record carries the connected
 * MAC, the user id, a creation time in milliseconds and a yy-MM-dd date.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.CurrentDataInfo
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.model.db.CurrentInfo
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.TimeUtils

internal object CurrentDataGetHandler : (CurrentDataInfo) -> Unit {
    override fun invoke(currentDataInfo: CurrentDataInfo) {
        val currentInfoList: MutableList<CurrentInfo> = ArrayList()

        val deviceMac = Factory.bluetoothManager.currentConnectedDeviceMac


        // The order sets the type: type is index + 1, so step is 1, distance 2, floor 3, time 4,
        // calories 5 and heart 6.
        intArrayOf(
            currentDataInfo.step, currentDataInfo.distance, currentDataInfo.floor,
            currentDataInfo.time,
            currentDataInfo.calories, currentDataInfo.heart
        ).forEachIndexed { index, value ->
            if (value < 0) return@forEachIndexed

            // A negative value was skipped above, so heart = -1 yields no type 6 record. If all
            // six values are negative, dispatch gets an empty array.
            val currentInfo = CurrentInfo()
            currentInfo.type = index + 1
            currentInfo.value1 = value.toFloat()
            currentInfo.createDate = TimeUtils.getNowMills()
            currentInfo.userId = Account.getUserId()
            currentInfo.deviceMac = deviceMac
            currentInfo.date = TimeUtils.millis2String(
                TimeUtils.getNowMills(),
                "yy-MM-dd"
            )
            currentInfoList.add(currentInfo)
        }

        BandDispatcher.dispatch(
            *currentInfoList.toTypedArray()
        )
    }

}

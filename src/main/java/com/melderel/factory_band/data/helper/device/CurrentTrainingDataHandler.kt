/*
 * Wraps one live training update in a single CurrentInfo of type 11 and dispatches it. The whole
 * TrainCurrentInfo is stored as JSON instead of value1, and the MAC comes from the constructor
 * rather than from the bluetooth manager.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.model.db.CurrentInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils

internal class CurrentTrainingDataHandler(private val mac: String) : (TrainCurrentInfo) -> Unit {
    override fun invoke(it: TrainCurrentInfo) {
        val info = CurrentInfo()
        info.type = 11
        info.json = GsonUtils.toJson(it)
        info.createDate = TimeUtils.getNowMills()
        info.userId = Account.getUserId()
        info.deviceMac = mac
        info.date = TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd")

        BandDispatcher.dispatch(*arrayOf(info))
    }

}

/*
 * Fetches a band's heart-rate data from a remote service and pushes band readings back to it,
 * handing each result to BandDispatcher as entity rows. Day, week and month queries go through the
 * Retrofit service, and week and month replies, keyed by six-digit day strings, are flattened into
 * HeartMonthOrWeekInfo rows. After an upload succeeds, saveHeartToNet re-runs the day search,
 * which asks the band itself for detail when the server holds too few readings;
 * saveHeartHistoryToNet likewise refreshes the first history page. The object keeps shared state
 * across calls: the history rows already sent, and the latest history reading for each date.
 */
package com.melderel.factory_band.data.helper

import com.melderel.com.band.HeartRateInfo
import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.RspCallback
import com.melderel.com.factory.data.helper.rspDataExecute
import com.melderel.com.factory.model.api.PageRspModel
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.BandMonthOrWeekHeardRspModel
import com.melderel.factory_band.model.api.PushW20HeartModel
import com.melderel.factory_band.model.api.W20HeartHistoryModel
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.HeartInfo
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo
import com.melderel.factory_band.net.BandRemoteService
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.TimeZone

object BandW20HeartHelper {

    /**
     * This is a getter, so every access builds a new service from Network.retrofit instead of
     * reusing one.
     */
    private val bandRemote: BandRemoteService
        get() = Network.retrofit.create(BandRemoteService::class.java)

    /**
     * Find one day heart from net
     *
     * @param deviceMac
     * @param date
     * @return
     */
    internal suspend fun findOneDayHeartFromNet(deviceMac: String, date: String): List<HeartInfo>? {
        val rsp = bandRemote.getDayHeart(deviceMac, date)
        val dayHearts = rsp.data

        // An empty day returns null and dispatches nothing, so search treats "no rows" and "null"
        // the same way.
        if (dayHearts.isEmpty())
            return null

        BandDispatcher.dispatch(*dayHearts.toTypedArray())

        return dayHearts
    }

    /**
     * Find one week heart from net
     *
     * @param deviceMac
     * @param date
     */
    private suspend fun findOneWeekHeartFromNet(deviceMac: String, date: String) {
        val rsp = bandRemote.getWeekHeart(deviceMac, date)
        // The result goes straight into buildHeartMonthOrWeekInfos, which expects a map from day
        // string to that day's rows.
        val heartsByDay = rspDataExecute(rsp)

        buildHeartMonthOrWeekInfos(heartsByDay)
    }

    /**
     * Find one month heart from net
     *
     * @param deviceMac
     * @param date
     */
    private suspend fun findOneMonthHeartFromNet(deviceMac: String, date: String) {
        val rsp = bandRemote.getMonthHeart(deviceMac, date)
        val heartsByDay = rspDataExecute(rsp)

        buildHeartMonthOrWeekInfos(heartsByDay)
    }

    private fun buildHeartMonthOrWeekInfos(map: Map<String, List<BandMonthOrWeekHeardRspModel>>?) {
        val result = mutableListOf<HeartMonthOrWeekInfo>()
        // A null map throws here.
        map!!.keys.forEach {
            // key str like '210807' , parse year month date
            val year = it.substring(0, 2).toInt()
            // For '210807' this yields year 21 (kept as two digits, no century added), month 8 and
            // day 7. A key shorter than six characters throws.
            val month = it.substring(2, 4).toInt()
            val date = it.substring(4, 6).toInt()
            // The `!!` cannot fail because the key was just taken from this map.
            map[it]!!.forEach { item ->
                val entity = HeartMonthOrWeekInfo()
                entity.userId = item.userId
                entity.deviceMac = item.deviceMac
                entity.hrYear = year
                entity.hrMonth = month
                entity.hrDay = date
                entity.hrStart = item.hrStart
                entity.hrEnd = item.hrEnd
                entity.hrTime = item.hrTime

                result.add(entity)
            }
        }
        // All rows from every day go out in a single dispatch after both loops finish.
        BandDispatcher.dispatch(*result.toTypedArray())
    }

    /**
     *
     * 保存心率信息到服务器
     *
     * @param list
     */
    @Synchronized
    fun saveHeartToNet(list: List<HeartRateInfo>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Uploads need a connected band, because every model is tagged with the MAC that is
        // connected at the time of this call.
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty())
            return

        val data = mutableListOf<PushW20HeartModel>()
        list.forEach {
            data.add(
                PushW20HeartModel(
                    Factory.bluetoothManager.currentConnectedDeviceMac,
                    it
                )
            )
        }

        // When the push succeeds, that day is searched again using the date of the first model.
        // data[0] exists because an empty list returned earlier.
        bandRemote.pushHeart(data).enqueue(RspCallback {
            search(
                Factory.bluetoothManager.currentConnectedDeviceMac,
                data[0].date
            )
        })
    }

    /**
     * Search
     *
     * @param deviceMac
     * @param date
     */
    fun search(deviceMac: String, date: String) = CoroutineScope(Dispatchers.Default).launch {
        // Each call launches a new coroutine on Dispatchers.Default and returns its Job, so
        // callers are not suspended.
        val resultTemp = findOneDayHeartFromNet(deviceMac, date)

        // If a different band connected while the fetch ran, the band is not queried.
        if (Factory.bluetoothManager.currentConnectedDeviceMac == deviceMac) {
            // 60 * 24 = 1440, one reading per minute of a day. A day with fewer readings, or with
            // none, falls through to the band query.
            if (resultTemp.isNullOrEmpty() || resultTemp.size < 60 * 24
            ) {
                // W28PRO and W30 bands are never asked for the day's detail here, even when the
                // server data is short.
                if (Factory.bluetoothManager.currentConnectDeviceModel != DeviceModel.All.W28PRO
                    && Factory.bluetoothManager.currentConnectDeviceModel != DeviceModel.All.W30
                ) {

                    BandDataHelper.getOneDayDataDetailFormBand(date, 4)
                }
            }
        }
    }

    /**
     * Search from week
     *
     * @param deviceMac
     * @param date
     */
    suspend fun searchFromWeek(deviceMac: String, date: String) =
        findOneWeekHeartFromNet(deviceMac, date)

    /**
     * Search from month
     *
     * @param deviceMac
     * @param date
     */
    suspend fun searchFromMonth(deviceMac: String, date: String) =
        findOneMonthHeartFromNet(deviceMac, date)

    /**
     *
     * 保存心率历史到服务器
     *
     * @param deviceMac
     * @param heartInfoList
     */
    fun saveHeartHistoryToNet(deviceMac: String, heartInfoList: List<HeartSingleCheckInfo>) {
        if (heartInfoList.isEmpty()) return
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty())
            return

        val list = mutableListOf<W20HeartHistoryModel>()

        // 过滤无效的数据
        heartInfoList.forEach {
            // Readings with timeTemp1 of zero are dropped and never uploaded.
            if (it.timeTemp1 == 0L) return@forEach

            val model = W20HeartHistoryModel()
            model.deviceMac = deviceMac
            model.timeIndex = it.timeTemp1
            model.hrValue = it.hr1

            list.add(model)
        }

        // Only rows absent from saveUpload are sent, as judged by W20HeartHistoryModel equality.
        // saveUpload is widened with the whole list right after enqueueing, before the request's
        // outcome is known.
        val notUploaded = list.subtract(saveUpload)
        if (notUploaded.isNotEmpty()) {
            bandRemote.pushW20HeartHistory(notUploaded.toMutableList())
                .enqueue(RspCallback {
                    CoroutineScope(Dispatchers.Default).launch {
                        // After a successful push, the first page of five history rows is
                        // reloaded, which refreshes dayLastHr. Listeners on
                        // "W20_HEAR_HISTORY_UPDATE" then get a null payload.
                        getHeartHistoryWithPaged(deviceMac, 1, 5)
                    }
                    LiveEventBus.get("W20_HEAR_HISTORY_UPDATE", Any::class.java).post(null)
                })
        }

        // 保存上传历史
        saveUpload = saveUpload.union(list)
    }

    /**
     * Get heart history with paged
     *
     * @param deviceMac
     * @param currentPage
     * @param pageSize
     * @return
     */
    suspend fun getHeartHistoryWithPaged(
        deviceMac: String,
        currentPage: Int,
        pageSize: Int
    ): PageRspModel<W20HeartHistoryRspModel> {
        val rsp = bandRemote.getW20HeartHistory(deviceMac, currentPage, pageSize)
        val pageData = rsp.data

        val list = pageData.listData
        // map mutates each item and returns the same object, so the returned pageData also carries
        // the converted times.
        val listFix = list.map {
            // 转换为本地时区
            it.timeIndex = createZoneTime(it.timeIndex)
            it
        }

        saveCurrentHeartData(deviceMac, listFix)

        return pageData
    }

    // 最后一组数据
    private val dayLastHr = mutableMapOf<String, W20HeartHistoryRspModel>()

    /**
     * Save current heart data
     *
     * @param deviceMac
     * @param heartList
     */
    @Synchronized
    private fun saveCurrentHeartData(
        deviceMac: String,
        heartList: List<W20HeartHistoryRspModel>
    ) {
        // 新的数据来自于新的手环 清空数据
        if (dayLastHr.isNotEmpty() && deviceMac != dayLastHr.values.first().deviceMac) {
            // Entries belong to one band. A call for another MAC, compared against the first
            // stored entry, discards them all.
            dayLastHr.clear()
        }

        // Readings are grouped by the date string of their converted timeIndex.
        val datePartList = heartList.groupBy { it.timeIndex.toDateString() }

        // 每天获取一条数据
        for ((key, list) in datePartList) {
            // Only the newest reading of each date is kept. It replaces the stored one unless the
            // stored reading is strictly newer.
            val maxData = list.maxByOrNull { it -> it.timeIndex }

            if (maxData != null) {
                if (dayLastHr.containsKey(key)) {
                    val oldData = dayLastHr[key]!!
                    if (oldData.timeIndex > maxData.timeIndex)
                        continue
                }

                dayLastHr[key] = maxData
            }
        }


        val currentList = mutableListOf<CurrentInfo>()
        // 获取实体列表
        dayLastHr.forEach { (key, value) ->
            val entity = CurrentInfo()
            entity.type = 6
            entity.date = key
            entity.userId = Account.getUserId()
            entity.deviceMac = deviceMac
            entity.value1 = value.hrValue.toFloat()
            entity.createDate = value.timeIndex
            currentList.add(entity)
        }

        // Every stored date is dispatched, not just those in this page, so dates from earlier
        // calls are sent again with the current MAC.
        BandDispatcher.dispatch(*currentList.toTypedArray())
    }

    /**
     * Create zone time
     *
     * @param time
     * @return
     */
    fun createZoneTime(time: Long): Long {
        // The result is time minus the zone offset at the current moment. With an offset of
        // 28,800,000 ms (UTC+8), a time of 100,000,000 becomes 71,200,000. Zero stays zero.
        return if (time != 0L) {
            val offset = TimeZone.getDefault().getOffset(TimeUtils.getNowMills())
            -(offset - time)
        } else 0L
    }

    // 保存已上传数据
    private var saveUpload = setOf<W20HeartHistoryModel>()
}

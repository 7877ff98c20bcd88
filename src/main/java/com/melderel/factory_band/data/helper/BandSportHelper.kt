/*
 * Fetches band sport, training and heart-rate history from the server, turns each response into
 * local entities with the model's build method, and hands them to BandDispatcher. Each of the
 * three fetch methods then calls saveCurrent, which condenses the results into CurrentInfo
 * records: per-day totals, training JSON and the latest heart rate. Public entry points either
 * enqueue an asynchronous Retrofit call or launch a new Default-dispatcher coroutine that calls
 * the suspend fetch helpers, and return its Job. When the server returns too few rows for a day
 * and a band is connected, data is requested from the band through BandDataHelper. Uploads from
 * the band are followed by a server refresh of each uploaded date.
 */
package com.melderel.factory_band.data.helper

import com.melderel.com.band.RunInfo
import com.melderel.com.band.WalkInfo
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.BaseResponseKt
import com.melderel.com.factory.data.helper.BaseResponseKt.RspCallback
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.BandAllSportHistoryRspModel
import com.melderel.factory_band.model.api.PushW20RunModel
import com.melderel.factory_band.model.api.PushW20WalkModel
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.melderel.factory_band.model.api.W20TrainingListRspModel
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.TrainSimpleInfo
import com.melderel.factory_band.net.BandRemoteService
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

object BandSportHelper {
    /**
     * A getter rather than a stored value, so each access builds a new service proxy from
     * Network.retrofit instead of reusing one.
     */
    private val bandRemote: BandRemoteService get() = Network.retrofit.create(BandRemoteService::class.java)

    suspend fun getBandMainPageData(deviceMac: String, date: String) {

        // enqueue returns at once and the lambda runs later, when the response arrives. The detail
        // fetch at the end of this method therefore starts without waiting for it, and the two may
        // finish in either order.
        bandRemote.getBandMainPageData(deviceMac, date, -30)
            .enqueue(RspCallback {
                with(it) {
                    val bandSportEntitys: List<BandSportInfo> =
                        sportList.map(BandAllSportHistoryRspModel::build)
                    val trains = exerciseList.map(W20TrainingListRspModel::build)
                    // Dispatch is skipped for empty lists, so no empty vararg call reaches
                    // BandDispatcher.
                    if (bandSportEntitys.isNotEmpty()) {
                        BandDispatcher.dispatch(*bandSportEntitys.toTypedArray())
                    }
                    if (trains.isNotEmpty()) {
                        BandDispatcher.dispatch(*trains.toTypedArray())
                    }
                    // heartList is passed unconverted, because saveCurrent rewrites each entry's
                    // timeIndex in place.
                    saveCurrent(deviceMac, date, bandSportEntitys, trains, heartList)
                    // Once the server data is stored, the band is asked for both detail kinds 1
                    // and 2 for the same date, as searchBandSportHistoryForDay does for W20
                    // models.
                    BandDataHelper.getOneDayDataDetailFormBand(date, 1)
                    BandDataHelper.getOneDayDataDetailFormBand(date, 2)
                }
            })

        findSportDetailDataFromNet(deviceMac, date, 0)
    }

    /**
     * Builds CurrentInfo summary rows and dispatches them all in one call. Types 1 to 5 hold
     * per-day totals for past days, type 12 holds the trainings of a past date, and type 6 holds
     * the latest heart rate of the date.
     */
    private fun saveCurrent(
        deviceMac: String,
        date: String,
        bandSportEntitys: List<BandSportInfo>,
        trains: List<TrainSimpleInfo>,
        heartList: List<W20HeartHistoryRspModel>
    ) {
        val currentList = mutableListOf<CurrentInfo>()
        if (bandSportEntitys.isNotEmpty()) {
            bandSportEntitys.groupBy {
                // The key pads year, month and day to two digits so it matches the yy-MM-dd
                // pattern parsed below. Today's group is skipped.
                String.format(
                    Locale.ENGLISH,
                    "%02d-%02d-%02d",
                    it.year,
                    it.month,
                    it.day
                )
            }
                .forEach { (key: String, bands: List<BandSportInfo>) ->
                    if (!TimeUtils.isToday(
                            key,
                            TimeUtils.getSafeDateFormat("yy-MM-dd")
                        )
                    ) {
                        val createDate =
                            TimeUtils.string2Millis(key, "yy-MM-dd")
                        // Only the hour-0 row of a day supplies totals. If a day has none, every
                        // value is 0 and that day yields no records.
                        val bandHour0 = bands.find { it.hour == 0 }
                        // Index order fixes the type: steps 1, distance 2, floors 3, time 4,
                        // calories 5, each summing the walk and run parts except floors. For
                        // walkStep 3000 and runStep 500, a type-1 row with 3500 is added; a value
                        // of zero or less adds nothing.
                        intArrayOf(
                            (bandHour0?.walkStep ?: 0) + (bandHour0?.runStep ?: 0),
                            (bandHour0?.walkDistance ?: 0) + (bandHour0?.runDistance ?: 0),
                            bandHour0?.climbFloor ?: 0,
                            (bandHour0?.walkTime ?: 0) + (bandHour0?.runTime ?: 0),
                            (bandHour0?.walkCal ?: 0) + (bandHour0?.runCal ?: 0),
                        ).forEachIndexed { index, value ->
                            if (value > 0) {
                                currentList.add(
                                    CurrentInfo().apply {
                                        this.deviceMac = deviceMac
                                        this.date = key
                                        type = index + 1
                                        value1 = value.toFloat()
                                        userId = Account.getUserId()
                                        this.createDate = createDate
                                    }
                                )
                            }
                        }
                    }
                }
        }
        // Trainings are stored only for past dates, and createDate is that day's millis parsed
        // with yy-MM-dd.
        if (!TimeUtils.isToday(date, TimeUtils.getSafeDateFormat("yy-MM-dd"))) {
            val createDate = TimeUtils.string2Millis(date, "yy-MM-dd")
            if (trains.isNotEmpty()) {

                // If no training ends on the date, a row is still added, holding the JSON of an
                // empty list, "[]".
                val trainsToday = trains.filter { it.endTime.toDateString() == date }
                    .map { it.build() }
                currentList.add(
                    CurrentInfo().apply {
                        this.deviceMac = deviceMac
                        this.date = date
                        type = 12
                        json = GsonUtils.toJson(trainsToday)
                        userId = Account.getUserId()
                        this.createDate = createDate
                    }

                )
            }
        }
        //心率
        if (heartList.isNotEmpty()) {
            // map changes and returns the same objects, so the caller's heart entries keep the
            // converted timeIndex. Unlike the other types, this record is added even for today,
            // using the latest reading of the date and its time as createDate.
            heartList.map {
                it.timeIndex =
                    BandW20HeartHelper.createZoneTime(it.timeIndex)
                it
            }
                .filter { it.timeIndex.toDateString() == date }
                .maxByOrNull { it.timeIndex }
                ?.let {
                    currentList.add(
                        CurrentInfo().apply {
                            this.deviceMac = deviceMac
                            this.date = date
                            type = 6
                            value1 = it.hrValue.toFloat()
                            userId = Account.getUserId()
                            this.createDate = it.timeIndex
                        }
                    )
                }
        }
        if (currentList.isNotEmpty()) {
            BandDispatcher.dispatch(*currentList.toTypedArray())
        }
    }

    /**
     * Runs two requests one after the other, kind 0 and kind 1, over the same date window, and
     * joins the results. An empty combined result returns null and saves nothing.
     */
    internal suspend fun findSportDetailDataFromNet(
        deviceMac: String,
        date: String,
        dateDistance: Int
    ): List<BandAllSportHistoryRspModel>? {
        val stepCall = bandRemote.getBandAllSportData(deviceMac, date, dateDistance, 0)
        val climbCall = bandRemote.getBandAllSportData(deviceMac, date, dateDistance, 1)
        val step = BaseResponseKt.rspDataExecute(stepCall)
        val climb = BaseResponseKt.rspDataExecute(climbCall)
        return (step + climb).let {
            if (it.isEmpty()) {
                null
            } else {
                val localResponse = with(it) {
                    val bandHourSportEntitys = map(BandAllSportHistoryRspModel::build)
                    // All hourly rows are dispatched, and then only the filtered hour-0 rows go to
                    // saveCurrent.
                    BandDispatcher.dispatch(*bandHourSportEntitys.toTypedArray())
                    //只取当日前一天的所有数据
                    val bandSportEntitys =
                        bandHourSportEntitys.filter {
                            "20${it.year}-${it.month}-${it.day}" !=
                                TimeUtils.getNowMills().toDateString("yyyy-MM-dd") &&
                                it.hour == 0
                        }
                    saveCurrent(deviceMac, date, bandSportEntitys, emptyList(), emptyList())
                    it
                }

                // Returns the raw response rows so that searchBandSportHistoryForDay can count
                // them.
                localResponse
            }

        }
    }

    //获取每天步数历史数据
    internal suspend fun findSportSumDataFromNet(
        deviceMac: String,
        date: String,
        dateDistance: Int
    ): List<BandAllSportHistoryRspModel>? {
        // Only kind 0 is requested here, unlike findSportDetailDataFromNet.
        return BaseResponseKt.rspDataExecute(bandRemote.getBandAllSportData(deviceMac, date, dateDistance, 0))
            .let {
                if (it.isEmpty()) {
                    null
                } else {
                    with(it) {
                        val map = map(BandAllSportHistoryRspModel::build)
                        BandDispatcher.dispatch(*map.toTypedArray())
                        val bandSportEntitys =
                            map.filter { it.hour == 0 }

                        // An empty date is passed, and the training and heart lists are empty, so
                        // only per-day total records from hour-0 rows can be produced.
                        saveCurrent(deviceMac, "", bandSportEntitys, emptyList(), emptyList())
                        it
                    }
                }
            }
    }

    fun find365WalkFromNet(deviceMac: String): Job {
        // A fresh scope tied to no lifecycle; the returned Job is the only handle for cancelling
        // it.
        return CoroutineScope(Dispatchers.Default).launch {
            // Uses today's date in yy-MM-dd, with dateDistance -365 for the yearly history.
            val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
            findSportSumDataFromNet(deviceMac, date, -365)
        }
    }

    fun searchBandSportHistoryForDay(deviceMac: String, date: String): Job {

        return CoroutineScope(Dispatchers.Default).launch {
            val listStep = findSportDetailDataFromNet(deviceMac, date, 0)
            //获取到后台的数据不足，向手环取
            if (Factory.bluetoothManager.currentConnectedDeviceMac.isNotEmpty()
                && (listStep.isNullOrEmpty() || listStep.size < 25)
            ) {
                // W20 and W20PRO get detail kinds 1 and 2, and any other model gets only kind 1.
                // For example, 24 rows from the server with a band connected trigger the band
                // request, while 25 or more do not.
                if (listOf(DeviceModel.All.W20PRO, DeviceModel.All.W20).contains(Factory.bluetoothManager.currentConnectDeviceModel)) {
                    BandDataHelper.getOneDayDataDetailFormBand(date, 1)
                    BandDataHelper.getOneDayDataDetailFormBand(date, 2)
                } else {
                    BandDataHelper.getOneDayDataDetailFormBand(date, 1)
                }
            }
        }
    }

    fun searchBandSportHistoryForWeek(deviceMac: String, date: String): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            // date holds comma-separated values and only the first is used, with window 6. For
            // example, "start,end" gives "start", and a string without a comma is used whole.
            val startDate = date.split(",")[0]
            findSportDetailDataFromNet(deviceMac, startDate, 6)
        }
    }

    fun searchBandSportHistoryForMonth(deviceMac: String, date: String): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            // Appends "-01" so the request starts on the first day of the given month, with window
            // 31. It goes through findSportSumDataFromNet, so only kind 0 is fetched.
            findSportSumDataFromNet(deviceMac, "$date-01", 31)
        }
    }

    fun saveWalkToNetFromW20(list: List<WalkInfo>) {
        if (list.isNotEmpty()) {
            // With no connected band nothing is uploaded, because each row carries the current
            // MAC.
            if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) return
            val data = mutableListOf<PushW20WalkModel>()
            list.forEach {
                data.add(
                    PushW20WalkModel(
                        Factory.bluetoothManager.currentConnectedDeviceMac,
                        it
                    )
                )
            }
            bandRemote.pushW20Walk(data).enqueue(
                RspCallback {
                    CoroutineScope(Dispatchers.Default).launch {
                        // The detail data is refreshed for each date uploaded (a W26 hands over the
                        // sections of several days at once), and the MAC is read again when the callback runs.
                        data.map { it.date }.distinct().forEach {
                            findSportDetailDataFromNet(Factory.bluetoothManager.currentConnectedDeviceMac, it, 0)
                        }
                    }
                    // Posted as soon as the refresh coroutine is launched, not after it finishes,
                    // so listeners may receive the event before the refreshed data is dispatched.
                    LiveEventBus.get("STEP_HISTORY_UPLOAD_SUCCESS", Any::class.java).post(null)
                }
            )
        }
    }

    fun saveRunToNetFromW20(list: List<RunInfo>) {
        if (list.isNotEmpty()) {
            if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) return
            val data = mutableListOf<PushW20RunModel>()
            list.forEach {
                data.add(
                    PushW20RunModel(
                        Factory.bluetoothManager.currentConnectedDeviceMac,
                        it
                    )
                )
            }

            // Follows the same flow as the walk upload, but no upload event is posted after
            // success.
            bandRemote.pushW20Run(data).enqueue(
                RspCallback {
                    CoroutineScope(Dispatchers.Default).launch {
                        data.map { it.date }.distinct().forEach {
                            findSportDetailDataFromNet(
                                Factory.bluetoothManager.currentConnectedDeviceMac,
                                it,
                                0
                            )
                        }
                    }
                }
            )
        }
    }
}

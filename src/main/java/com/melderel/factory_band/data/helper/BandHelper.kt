/*
 * Sends band data to and fetches it from a remote band service, and stores band health history
 * locally. Most methods enqueue one Retrofit call and hand the response to the caller through
 * BaseResponseKt.RspCallback. Training, blood-pressure, blood-oxygen and temperature data are also
 * turned into per-day CurrentInfo records, which are passed to BandDispatcher. History rows are
 * written to a Room database on a background coroutine. The object's only shared state is the
 * lazily created database and the set of training records already pushed.
 */
package com.melderel.factory_band.data.helper

import com.melderel.com.band.BOHistory
import com.melderel.com.band.BPHistory
import com.melderel.com.band.TempHistory
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.BaseResponseKt
import com.melderel.com.factory.model.api.PageRspModel
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.AlarmModel
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.melderel.factory_band.model.api.BandFirstBindTimeRspModel
import com.melderel.factory_band.model.api.BandUserInfoModel
import com.melderel.factory_band.model.api.CurrentVersionModel
import com.melderel.factory_band.model.api.HeartSettingModel
import com.melderel.factory_band.model.api.HeartSettingRspModel
import com.melderel.factory_band.model.api.SportLastSimpleRspModel
import com.melderel.factory_band.model.api.UpdateRspModel
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingListRspModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.melderel.factory_band.model.card.SimpleHistory
import com.melderel.factory_band.model.db.BOHistoryEntity
import com.melderel.factory_band.model.db.BPHistoryEntity
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.RecordIndex
import com.melderel.factory_band.model.db.RecordIndex_Table
import com.melderel.factory_band.model.db.TempHistoryEntity
import com.melderel.factory_band.model.db.TrainSimpleInfo
import com.melderel.factory_band.model.room.BandRoomDb
import com.melderel.factory_band.net.BandRemoteService
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BandHelper {
    /**
     * Made from the Retrofit of the current service URL (it follows a change of server region).
     */
    private val bandRemote: BandRemoteService get() = Network.retrofit.create(BandRemoteService::class.java)
    /**
     * Created on first use with the application context. Only the three history-saving methods use
     * it, and only inside their background coroutines.
     */
    private val bandRoomDb by lazy { BandRoomDb.create(Utils.getApp()) }

    // 已上传过的训练记录，避免重复上传
    private var saveUpload: Set<W20TrainingModel> = setOf()

    /**
     * Returns null when no row matches all three of userId, deviceMac and date. Otherwise it
     * returns a deep copy made by CloneUtils, not the instance DBFlow returned.
     */
    fun getRecordIndex(userId: String?, deviceMac: String, date: String?): RecordIndex? {
        val queryList = SQLite.select().from(RecordIndex::class.java)
                .where(RecordIndex_Table.userId.eq(userId))
                .and(RecordIndex_Table.deviceMac.eq(deviceMac))
                .and(RecordIndex_Table.date.eq(date)).querySingle()
        return if (queryList == null) null else CloneUtils.deepClone(
            queryList,
            RecordIndex::class.java
        )
    }

    fun updateBandAlarm(model: AlarmModel, callback: DataSource.Callback<Any>?) {
        bandRemote.updateAlarm(model).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun updateHeartSetting(
        model: HeartSettingModel,
        callback: DataSource.Callback<HeartSettingRspModel>?
    ) {
        // The caller's callback gets the result of a follow-up getHeartSetting for the deviceMac
        // in the update response, not the update response itself.
        bandRemote.updateHeartSetting(model).enqueue(BaseResponseKt.RspCallback(DataSource.SuccessCallback<HeartSettingRspModel> { getHeartSetting(it.deviceMac, callback) }))
    }

    fun getHeartSetting(deviceMac: String, callback: DataSource.Callback<HeartSettingRspModel>?) {
        bandRemote.getHeartSetting(deviceMac).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun getSportLastList(
        deviceMac: String,
        callback: DataSource.Callback<List<SportLastSimpleRspModel>>?
    ) {
        bandRemote.getSportLastList(deviceMac).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun updateDeviceUserInfo(model: BandUserInfoModel) {
        bandRemote.updateBandUserInfo(model).enqueue(BaseResponseKt.RspCallback<Any> {
            val currentConnectedDeviceMac =
                Factory.bluetoothManager.currentConnectedDeviceMac
            // The request is sent either way; the connected-device check only decides whether the
            // success line is logged.
            if (currentConnectedDeviceMac.isEmpty()) {
                return@RspCallback
            }
            LogUtils.d("手环用户信息保存服务器成功")
        })
    }

    /**
     * An empty list returns at once, with no request and no change to saveUpload.
     */
    fun saveW20Training(models: List<W20TrainingModel>) {
        if (models.isEmpty()) return
        // Example: if saveUpload is {A} and models is [A, B, B], subtract gives the set {B}, so
        // only B is pushed and duplicates within one call are dropped.
        val notUploaded = models.subtract(saveUpload).toMutableList()
        if (notUploaded.isNotEmpty()) {
            bandRemote.pushW20Training(notUploaded).enqueue(BaseResponseKt.RspCallback<Any> {
                // On success, deletes every locally stored training through BandDataHelper, not
                // just the records pushed here.
                BandDataHelper.deleteAllTrain()
            })
        }
        // Everything in models is added as soon as the request is enqueued, before any response
        // arrives.
        saveUpload = saveUpload.union(models)

    }

    fun getW20TrainAllType(
        deviceMac: String,
        dayNum: Int,
        currentPage: Int,
        pageSize: Int,
        callback: DataSource.SuccessCallback<List<TrainSimpleInfo>>?
    ) {
        // The query is anchored at today's date, and dayNum and the paging values are passed
        // through unchanged.
        val date = TimeUtils.getNowMills().toDateString()
        bandRemote.getAllSportDataForDate(
            deviceMac, date, dayNum, null,
            currentPage, pageSize
        )
            .enqueue(BaseResponseKt.RspCallback<PageRspModel<W20TrainingListRspModel>> {
                val map = it.listData.map { trainAllTypeModel -> trainAllTypeModel.build() }
                if (map.isNotEmpty()) {
                    // Each built training is dispatched on its own. The caller's callback and the
                    // daily summary below run only when the page is not empty, so an empty page
                    // never calls back.
                    BandDispatcher.dispatch(*map.toTypedArray())

                    callback?.onDataLoaded(map)

                    // 统计
                    val currentInfoList = mutableListOf<CurrentInfo>()
                    // Each end time is reduced to its day string. Example: trainings ending on two
                    // different mornings of the same day give one entry, and a training ending the
                    // next day gives a second.
                    val trainMapDate = map.map { trainSimpleInfo ->
                        trainSimpleInfo.endTime.toDateString()
                    }.distinct()
                    // Builds one type-12 CurrentInfo for each end date, holding the JSON of every
                    // card that ended that day. trainMapDate keeps one entry per distinct date, so
                    // a date with several trainings is handled once.
                    for (mapDate in trainMapDate) {
                        // The full list is filtered again for each date, so the work grows with
                        // the number of trainings times the number of distinct days.
                        val currentCards = map.filter { trainSimpleInfo ->
                            trainSimpleInfo.endTime.toDateString() == mapDate
                        }.map { trainSimpleInfo -> trainSimpleInfo.build() }
                        if (currentCards.isNotEmpty()) {
                            val json = GsonUtils.toJson(currentCards)
                            val currentInfo = CurrentInfo()
                            // All cards for a date are taken to share one device, so the first
                            // card's deviceMac is used.
                            currentInfo.deviceMac = currentCards[0].deviceMac
                            currentInfo.date = mapDate
                            currentInfo.type = 12
                            currentInfo.json = json
                            currentInfo.userId = Account.getUserId()
                            // createDate is parsed from the day string with the pattern yy-MM-dd,
                            // so it is the start of that day rather than a training's own time.
                            currentInfo.createDate = TimeUtils.string2Millis(mapDate, "yy-MM-dd")
                            currentInfoList.add(currentInfo)
                        }
                    }
                    if (currentInfoList.isNotEmpty()) {
                        BandDispatcher.dispatch(*currentInfoList.toTypedArray())
                    }
                }
            })
    }

    fun getW20CensusTrain(
        deviceMac: String,
        callback: DataSource.Callback<BandAllSportDataModel>?
    ) {
        bandRemote.getAllSportData(deviceMac).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun getTrainDetail(
        uniqueId: String,
        callback: DataSource.Callback<W20TrainDetailRspModel>?
    ) {
        bandRemote.getTrainDetail(uniqueId).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun getAllNewVersion(
        verNum: String?,
        callback: DataSource.Callback<List<UpdateRspModel>>
    ) {
        bandRemote.getAllNewVersion(verNum).enqueue(BaseResponseKt.RspCallback(callback))
    }

    suspend fun getAllNewVersion(
        verNum: String?
    ): List<UpdateRspModel>? {
        val allNewVersionCall = bandRemote.getAllNewVersion(verNum)
        // Runs the call and returns its data without a callback, for use from coroutines. The
        // overload above enqueues the same request instead.
        return BaseResponseKt.rspDataExecute(allNewVersionCall)
    }

    fun getAllClockDial(
        deviceModel: String,
        deviceId: String? = null,
        callback: DataSource.Callback<List<BandClockDialRspModel>>?
    ) {
        // deviceId defaults to null and is passed to the service unchanged.
        bandRemote.getAllClockDial(deviceModel, deviceId).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun saveCurrentVersion(
        verNum: String?,
        deviceMac: String,
        deviceModel: String?,
        callback: DataSource.SuccessCallback<Any>?
    ) {
        val model = CurrentVersionModel()
        model.deviceMac = deviceMac
        model.verNum = verNum
        model.deviceModel = deviceModel
        bandRemote.saveCurrentVersion(model).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun getCurrentVersion(deviceMac: String, callback: DataSource.SuccessCallback<CurrentVersionModel>?) {
        bandRemote.getCurrentVersion(deviceMac).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun saveUpdatedVersion(deviceMac: String, afterUpdateVersion: String?) {
        // A null callback means the outcome of this request is not reported to anyone.
        bandRemote.saveUpdatedVersion(deviceMac, afterUpdateVersion).enqueue(BaseResponseKt.RspCallback(null))
    }

    fun getBandFirstBindTime(
        deviceMac: String,
        callback: DataSource.SuccessCallback<BandFirstBindTimeRspModel>?
    ) {
        bandRemote.getBandFirstBindTime(deviceMac).enqueue(BaseResponseKt.RspCallback(callback))
    }

    fun saveBPHistory(deviceMac: String, bpHistoryList: List<BPHistory>) {
        // Mapping runs on the caller's thread; only the insert moves off it.
        val map = bpHistoryList.map {
            BPHistoryEntity(
                it.date,
                deviceMac,
                it.bpHeight,
                it.bpLow,
                it.bpHr
            )
        }
        // Launched in a new scope that nothing keeps or cancels, so the method returns before the
        // insert finishes and no insert error reaches the caller.
        CoroutineScope(Dispatchers.Default).launch {
            bandRoomDb.bandDao.insertBPHistory(map)
        }
    }

    fun saveBpCurrentData(deviceMac: String, date: List<SimpleHistory>) {
        // An empty list returns here, so nothing is dispatched.
        if (date.isEmpty()) {
            return
        }
        val list = mutableListOf<CurrentInfo>()
        val currentInfo = CurrentInfo()
        currentInfo.type = 13
        // Only the first entry's timestamp sets the type-13 record's date and createDate, while
        // json holds the whole list, even if it spans several days.
        currentInfo.date = date.first().date.toDateString()
        currentInfo.userId = Account.getUserId()
        currentInfo.deviceMac = deviceMac
        currentInfo.json = GsonUtils.toJson(date)
        currentInfo.createDate = date.first().date
        list.add(currentInfo)
        BandDispatcher.dispatch(*list.toTypedArray())
    }

    fun saveBOHistory(deviceMac: String, boHistoryList: List<BOHistory>) {
        val map = boHistoryList.map { BOHistoryEntity(it.date, deviceMac, it.boRate) }
        // The Room insert runs in the background while the daily summary below is built at the
        // same time from the same input list.
        CoroutineScope(Dispatchers.Default).launch {
            bandRoomDb.bandDao.insertBOHistory(map)
        }
        // 每天只取最新的一条记录
        val currentMaps = mutableMapOf<String, BOHistory>()
        // Keeps only the latest reading per day. Example: readings of 96 at 08:00 and 98 at 21:00
        // on one day give one type-14 record with value1 98 and the 21:00 timestamp as createDate.
        val dateGrouped = boHistoryList.groupBy { it.date.toDateString() }
        for ((gDate, list) in dateGrouped) {
            // groupBy never produces an empty group, so maxByOrNull always finds an element here.
            val element = list.maxByOrNull { bandBo -> bandBo.date }
            if (element != null) {
                currentMaps[gDate] = element
            }
        }
        val list = mutableListOf<CurrentInfo>()
        for ((gDate, bandProtBo) in currentMaps) {
            val currentInfo = CurrentInfo()
            currentInfo.type = 14
            currentInfo.date = gDate
            currentInfo.userId = Account.getUserId()
            currentInfo.deviceMac = deviceMac
            currentInfo.value1 = bandProtBo.boRate
            currentInfo.createDate = bandProtBo.date
            list.add(currentInfo)
        }
        // Called even when the input list was empty, in which case it dispatches zero records.
        BandDispatcher.dispatch(*list.toTypedArray())
    }

    fun saveTempHistory(deviceMac: String, tempHistoryList: List<TempHistory>) {
        // Each temperature reading is stored as its own row. The daily summary below keeps only
        // one reading per day.
        val map = tempHistoryList.map { TempHistoryEntity(it.date, deviceMac, it.temp) }
        CoroutineScope(Dispatchers.Default).launch {
            bandRoomDb.bandDao.insertTempHistory(map)
        }
        // 每天只取最新的一条记录
        val currentMaps = mutableMapOf<String, TempHistory>()
        // Same per-day rule as for blood oxygen: the reading with the largest timestamp wins, and
        // it becomes a type-15 record whose value1 is that temperature.
        val dateGrouped = tempHistoryList.groupBy { it.date.toDateString() }
        for ((gDate, list) in dateGrouped) {
            val element = list.maxByOrNull { bandBo -> bandBo.date }
            if (element != null) {
                currentMaps[gDate] = element
            }
        }
        val list = mutableListOf<CurrentInfo>()
        for ((gDate, model) in currentMaps) {
            val currentInfo = CurrentInfo()
            currentInfo.type = 15
            currentInfo.date = gDate
            currentInfo.userId = Account.getUserId()
            currentInfo.deviceMac = deviceMac
            currentInfo.value1 = model.temp
            currentInfo.createDate = model.date
            list.add(currentInfo)
        }
        // Called even for an empty input list, in which case it dispatches zero records.
        BandDispatcher.dispatch(*list.toTypedArray())
    }
}

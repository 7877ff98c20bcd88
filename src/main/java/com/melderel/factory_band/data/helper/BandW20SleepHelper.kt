/*
 * Builds a night of band sleep from server records, stores it locally, and also uploads band sleep
 * to the server. search fetches two days of records in one request. It keeps the tail of the
 * previous day and the head of the requested day, and moves the latter onto one continuous index
 * scale. It passes them through the shared sleep filter, then dispatches the resulting
 * W20SleepInfo rows plus a CurrentInfo summary. When either day looks incomplete, it asks
 * BandDataHelper to read that day from the band again. saveSleepToNet pushes records and then
 * calls search for the night its latest record points to.
 */
package com.melderel.factory_band.data.helper

import com.melderel.com.band.SleepInfo
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.BaseResponseKt
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.PushW20SleepModel
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.W20SleepInfo
import com.melderel.factory_band.net.BandRemoteService
import com.melderel.zhifei.data.ISleepFilter
import com.melderel.zhifei.data.SleepFilterImpl
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/***********************
 * @Description:Band推送的睡眠信息工具类
 ***********************/
object BandW20SleepHelper {
    /**
     * This is a custom getter, so Network.getRetrofit().create runs again on every access instead
     * of one service being cached.
     */
    private val bandRemote: BandRemoteService get() = Network.getRetrofit().create(BandRemoteService::class.java)

    private val sleepFilter: ISleepFilter = SleepFilterImpl.getInstance()

    /***
     * 从服务器获取某日睡眠数据
     */
    private suspend fun findOneDaySleepFromNet(
        deviceMac: String,
        date: String
    ): List<SleepInfo> {
        val data =
            BaseResponseKt.rspDataExecute(bandRemote.getW20DaySleep(deviceMac, date))
        // A null payload and an empty payload both become an empty list.
        return if (data.isNullOrEmpty()) emptyList() else data

    }

    /***
     * 从服务器获取两日数据
     */
    private suspend fun findOneWeekSleepFromNet(
        deviceMac: String,
        date: String
    ): List<SleepInfo> {
        val data =
            BaseResponseKt.rspDataExecute(bandRemote.getW20WeekSleep(deviceMac, date))
        return if (data.isEmpty()) emptyList() else data
    }

    /***
     * 获取某一个日期的睡眠
     */
    fun search(deviceMac: String, date: String) = CoroutineScope(Dispatchers.Default).launch {
        // The incoming date has a two-digit year, hence the "20" prefix before parsing. For
        // example, "24-03-05" parses as 2024-03-05, one day is subtracted, and toDateString turns
        // the result into the string compared with it.date below.
        val tempTime = (TimeUtils.string2Millis("20$date", "yyyy-MM-dd") - TimeConstants.DAY).toDateString()
        // Both days are requested in a single call as "previous,date".
        val data = findOneWeekSleepFromNet(deviceMac, "$tempTime,$date")

        //取准前一天的数据
        val before = arrayListOf<SleepInfo>()
        data.forEach {
            if (it.date == tempTime && it.timeIndex >= 210) {
                before.add(it)
            }
        }

        //去准今天的数据
        val now = arrayListOf<SleepInfo>()
        data.forEach {
            if (it.date == date && it.timeIndex <= 110) {
                now.add(it)
            }
        }

        // This is true when the previous day has no entries at or above 210, or when its highest
        // index is below 239. For example, a highest index of 235 makes the previous day be read
        // from the band again.
        val isNeedRequest =
            before.isEmpty() || before.maxByOrNull { it.timeIndex }!!.timeIndex < 239

        if (now.isEmpty()) {
            //今天无数据,后台更新最新一天数据
            BandDataHelper.getOneDayDataDetailFormBand(date, 3)
        } else {
            // Adding 240 places today's 0..110 after the previous day's 210..239, so the filter
            // sees one rising sequence: previous-day 239 is followed by today's 0, now 240. This
            // changes the objects held in data in place.
            now.forEach { it.timeIndex += 240 }
            val tempData = arrayListOf<SleepInfo>().apply {
                addAll(before)
                addAll(now)
            }
            //过滤为固定值
            val quickSleep = filterSleepData(tempData, date, deviceMac)
            if (quickSleep.isNotEmpty()) {
                //赋值后保存到数据库
                BandDispatcher.dispatch(
                    *quickSleep.toTypedArray()
                )
                //保存今日睡眠到最新睡眠数据
                saveCurrentSleepData(deviceMac, date, quickSleep)
            }
            if (isNeedRequest) {
                //前一天数据没有睡眠或者睡眠是不完整的,请求多1天的睡眠
                BandDataHelper.getOneDayDataDetailFormBand(tempTime, 3)
            }
            // Fewer than 110 kept entries for today counts as an incomplete night, so that day is
            // read from the band again.
            if (now.size < 110) {
                //今天无完整睡眠,请求1天睡眠
                BandDataHelper.getOneDayDataDetailFormBand(date, 3)
            }
        }

    }

    /***
     * 过滤睡眠数据
     */
    private fun filterSleepData(
        sleepInfos: List<SleepInfo>,
        date: String,
        deviceMac: String,
        isFilter: Boolean = true//是否作过滤
    ): List<W20SleepInfo> {
        val list = arrayListOf<W20SleepInfo>()
        //此处添加符合条件的规则
        val sourceList = if (isFilter)
            // Both filter paths receive a mutable copy of the input. A null result from either
            // path leaves the returned list empty.
            sleepFilter.getFilterSleepData(sleepInfos.toMutableList())
        else
            sleepFilter.getSourceSleepData(sleepInfos.toMutableList())

        //最后都使用赋值
        sourceList?.forEachIndexed { index, s ->
            val sleepInfo = W20SleepInfo()
            sleepInfo.date = date
            // index is the position in the filter's output, not the record's timeIndex.
            sleepInfo.index = index
            sleepInfo.sleepStatus = s.sleepStatus
            sleepInfo.timeStart = s.timeStart
            // the filter's end is its last minute asleep; stored, as the W26's are, as the minute the stage ends
            sleepInfo.timeEnd = s.timeEnd + 1
            sleepInfo.deviceMac = deviceMac
            sleepInfo.userId = Account.getUserId()
            list.add(sleepInfo)
        }

        return list
    }

    /**
     * 保存当前的睡眠数据
     */
    fun saveCurrentSleepData(
        deviceMac: String,
        date: String,
        sleepList: List<W20SleepInfo>
    ) {
        // This guard is needed because first() and last() below throw on an empty list.
        if (sleepList.isEmpty()) return
        //升序排序
        val sortedList = sleepList.sortedBy {
            it.timeEnd
        }
        //先取最后一条数据
        val totalSleepTime = sortedList.last().timeEnd - sortedList.first().timeStart
        val currentInfo = CurrentInfo().apply {
            type = 7
            userId = Account.getUserId()
            this.deviceMac = deviceMac
            this.value1 = totalSleepTime.toFloat()
            this.value2 = sortedList.last().timeEnd.toFloat()
            // The date is parsed with the two-digit-year pattern it arrives in.
            this.createDate = TimeUtils.string2Millis(date, "yy-MM-dd")
            this.date = date
        }
        BandDispatcher.dispatch(currentInfo)
    }


    /***
     * 睡眠数据保存到服务器上
     */
    fun saveSleepToNet(list: List<SleepInfo>?) {
        // Nothing is sent when there are no records or no connected device MAC, since that MAC is
        // stamped on every uploaded model.
        if (list.isNullOrEmpty() || Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty())
            return
        val sleepModelList = arrayListOf<PushW20SleepModel>()
        list.forEach {
            sleepModelList.add(
                PushW20SleepModel(
                    Factory.bluetoothManager.currentConnectedDeviceMac,
                    it
                )
            )
        }
        // The call is only built here. rspDataExecute runs it inside the coroutine, and the
        // follow-up search starts after it returns.
        val call = bandRemote.pushW20Sleep(sleepModelList)
        CoroutineScope(Dispatchers.Default).launch {
            BaseResponseKt.rspDataExecute(call)
            //取最大的index,日期为今日或睡眠不完整则重新查询
            sleepModelList.maxByOrNull { it.timeIndex }?.apply {
                when {
                    //最后一条日期为今日做特殊处理
                    this.date == TimeUtils.getNowMills().toDateString() -> {
                        search(this.deviceMac, this.date)
                    }
                    this.timeIndex < 239 -> {
                        //请求服务器对应日期多1天睡眠
                        search(this.deviceMac, this.date)
                    }
                    // the evening that starts the next day's night: that night is searched again
                    else -> search(this.deviceMac, (TimeUtils.string2Millis("20${this.date}", "yyyy-MM-dd") + TimeConstants.DAY).toDateString())

                }
            }
        }
    }


}

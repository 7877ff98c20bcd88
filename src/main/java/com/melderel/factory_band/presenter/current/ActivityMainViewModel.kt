/*
 * Holds the main screen's current readings, today's step records and today's heart history as
 * StateFlows for the screen to collect. The two repositories are tied to a yy-MM-dd date string,
 * and each access goes through a getter that disposes of one and rebuilds it when the day has
 * changed. update fills the flows: local loads report through the callbacks, the network step runs
 * in viewModelScope, and the device requests are made last.
 */
package com.melderel.factory_band.presenter.current

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.helper.BandW20HeartHelper
import com.melderel.factory_band.data.helper.BandW20SleepHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.data.repository.CurrentRepository
import com.melderel.factory_band.data.repository.walk.BandDayWalkRepository
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.CurrentInfo
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 主页面ViewModel
 */
class ActivityMainViewModel(val mac: String) : ViewModel() {

    //当前的数据
    val currentDataList = MutableStateFlow<List<CurrentCard>>(emptyList())

    //当天的计步记录数据
    val thisDayHistoryList = MutableStateFlow<List<BandSportCard>>(emptyList())

    //当天的心率历史数据
    val thisDayHeartHistoryList = MutableStateFlow<List<W20HeartHistoryRspModel>>(emptyList())

    /**
     * Read once at construction, so both sources start on the day the model was created.
     */
    private val firstDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"));
    //数据源，日期变化时会重新创建
    private var currentDataSource = CurrentRepository(firstDate)
    private var thisDayHistorySource = BandDayWalkRepository(firstDate)

    /**
     * Replaces the list first, then appends the single entries of the listed types to whatever the
     * list holds when that search answers.
     */
    private val currentCallback: (List<CurrentInfo>) -> Unit = {
        currentDataList.value = it.map { currentInfo -> currentInfo.build() }
        getCurrentDataSource().searchSingle(
                type = intArrayOf(6, 7, 13, 14, 15)
        ) {
            currentDataList.value = currentDataList.value + it.map { info -> info.build() }
        }
    }

    private val sportInfoCallback: (List<BandSportInfo>) -> Unit = {
        thisDayHistoryList.value = it.map { info -> info.build() }
    }

    /**
     * 避免在程序的生命周期中首次实例化后就一直使用
     */
    private fun getCurrentDataSource(): CurrentRepository {
        val nowTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        // Any difference in the date string, such as after midnight, swaps the source. The old one
        // is disposed of before the new one is built.
        if (currentDataSource.date != nowTime) {
            currentDataSource.dispose()
            currentDataSource = CurrentRepository(nowTime)
        }
        return currentDataSource
    }

    /**
     * 当时间来到新的一天的时候，这里会更换
     */
    private fun getThisDayHistorySource(): BandDayWalkRepository {
        val nowTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        if (thisDayHistorySource.date != nowTime) {
            thisDayHistorySource.dispose()
            thisDayHistorySource = BandDayWalkRepository(nowTime)
        }
        return thisDayHistorySource
    }

    fun update() {
        // Each call goes through the getter, so a model kept alive past midnight loads the new
        // day's data.
        getCurrentDataSource().load(currentCallback)
        //这里仅仅是局部更新，获取当前日期的数据
        getThisDayHistorySource().load(sportInfoCallback)
        updateNetwork()

        BandDataHelper.getCurrentData()
        // the watch's heart history goes to the server, which the heart card reads
        BandDataHelper.getHeartHistory()
    }


    private fun updateNetwork() {
        //请求当天的运动数据，并只保留今天的心率历史
        viewModelScope.launch {
            // Taken anew on each call rather than reused from firstDate.
            val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"));
            BandSportHelper.getBandMainPageData(mac, date)
            // the night's sleep from the server, or else from the watch; it stores the sleep card's summary
            BandW20SleepHelper.search(mac, date)
            // The call is made with 1 and 1000. Only entries whose timeIndex TimeUtils.isToday
            // accepts are kept, and the result replaces the previous list.
            thisDayHeartHistoryList.value = BandW20HeartHelper.getHeartHistoryWithPaged(mac, 1, 1000).listData.filter {
                TimeUtils.isToday(it.timeIndex)
            }
        }
    }
}

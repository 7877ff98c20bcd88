/*
 * Maps the CurrentInfo rows handed to dataLoaded into CurrentCard items and publishes them as a
 * state flow. The repository it creates is scoped to a single day string.
 */
package com.melderel.factory_band.presenter.current

import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourceViewModel
import com.melderel.factory_band.data.repository.CurrentRepository
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.model.db.CurrentInfo
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The default day is read once, at construction, with a two-digit year, so a long-lived instance
 * keeps that day.
 */
class CurrentDataViewModel constructor(val date: String = TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd")) :
    BaseViewSourceViewModel<CurrentInfo, DbDataSource<CurrentInfo>>() {
    private val currentDataLiveData = MutableStateFlow<List<CurrentCard>>(emptyList())

    override fun dataLoaded(dates: List<CurrentInfo>) {
        // Each delivery replaces the whole list rather than appending to it.
        currentDataLiveData.value = dates.map { it.build() }
    }

    override fun createSource(): DbDataSource<CurrentInfo> {
        return CurrentRepository(date)
    }

    override fun requestData() {

    }

    fun getLiveData(): Flow<List<CurrentCard>> = currentDataLiveData
}

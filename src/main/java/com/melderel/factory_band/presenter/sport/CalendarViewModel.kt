/*
 * Loads every stored band walk record as cards into oneYearData and also triggers a 365-day
 * network fetch for the current device address. The repository reports back through onDataLoaded,
 * with this view model as the callback.
 */
package com.melderel.factory_band.presenter.sport

import androidx.lifecycle.ViewModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.repository.walk.BandAllWalkRepository
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.model.db.BandSportInfo
import kotlinx.coroutines.flow.MutableStateFlow

class CalendarViewModel : ViewModel(), DataSource.SuccessCallback<List<BandSportInfo>> {

    private var source: DbDataSource<BandSportInfo>? = null

    var oneYearData = MutableStateFlow<List<BandSportCard>>(listOf())

    fun start() {
        source = BandAllWalkRepository()
        source?.load(this)
        BandSportHelper.find365WalkFromNet(Factory.app().address)
    }

    override fun onDataLoaded(sportInfos: List<BandSportInfo>?) {
        // A null list yields an empty list. Unlike the other loaders, this one does not filter out
        // records with an empty user id or device MAC.
        oneYearData.value = sportInfos?.map { it.build() } ?: listOf()
    }
}

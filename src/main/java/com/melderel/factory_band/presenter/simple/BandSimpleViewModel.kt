/*
 * Exposes a band's stored blood-oxygen, blood-pressure and temperature readings as LiveData of
 * display-ready SimpleHistory rows. Each field queries the Room DAO for the device address current
 * at construction and maps every row to a value string plus unit. The three paged fields load 30
 * rows per page. The BP simple list also writes today's readings through BandHelper on each
 * emission, and the update methods only delegate to BandDataHelper.
 */
package com.melderel.factory_band.presenter.simple

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.card.SimpleHistory
import com.melderel.factory_band.model.room.BandRoomDb
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils

class BandSimpleViewModel : ViewModel() {
    /**
     * Although lazy, the database is opened while the ViewModel is constructed, because the
     * property initializers below read it at once.
     */
    private val bandRoomDb by lazy { BandRoomDb.create(Utils.getApp()) }
    val boHistoryLiveData: LiveData<PagedList<SimpleHistory>> = bandRoomDb.bandDao.getAllBOHistory(Factory.app().address).map {
        SimpleHistory(
                value = it.boRate.toString() + "%",
                unit = "SpO2",
                date = it.date
        )
    }.toLiveData(config = Config(pageSize = 30))

    val bpHistoryLiveData: LiveData<PagedList<SimpleHistory>> = bandRoomDb.bandDao.getAllBPHistory(Factory.app().address).map {
        // bpHp comes first, so bpHp 120 and bpLp 80 give "120/80".
        SimpleHistory(
                value = String.format("%d/%d", it.bpHp, it.bpLp),
                unit = "mmHg",
                date = it.date
        )
    }.toLiveData(config = Config(pageSize = 30))


    // Maps the full BP history and stores today's readings as the current data
    val bpHistorySimple: LiveData<List<SimpleHistory>> = bandRoomDb.bandDao.getAllBPHistorySimple(Factory.app().address).map {
        it.map {
            SimpleHistory(
                    value = String.format("%d/%d", it.bpHp, it.bpLp),
                    unit = "mmHg",
                    date = it.date
            )
        }.apply {
            // This runs on every emission, so each new list re-saves today's subset, and an empty
            // list is saved when no reading dates from today.
            BandHelper.saveBpCurrentData(Factory.app().address, this.filter { TimeUtils.isToday(it.date) })
        }
    }

    val tempHistoryLiveData: LiveData<PagedList<SimpleHistory>> = bandRoomDb.bandDao.getAllTempHistory(Factory.app().address).map {
        SimpleHistory(
                value = it.temp.toString(),
                unit = "\u2103",
                date = it.date
        )
    }.toLiveData(config = Config(pageSize = 30))


    fun updateBOHistory() {
        BandDataHelper.getBOHistory()
    }

    fun updateBPHistory() {
        BandDataHelper.getBPHistory()
    }

    fun updateTempHistory() {
        BandDataHelper.getTempHistory()
    }
}

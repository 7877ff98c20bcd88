/*
 * Runs one asynchronous DBFlow query over BandSportInfo, scoped to the current account's user id
 * and the app's device address, and hands the resulting list to the base repository's list
 * callback instead of returning it.
 */
package com.melderel.factory_band.data.repository.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.BandSportInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * Loads every stored daily walk row for the signed-in user and the current device, oldest day
 * first by year, month and day.
 */
class BandAllWalkRepository : BaseDbRepository<BandSportInfo>(), DbDataSource<BandSportInfo> {
    override fun needCheckDelete(): Boolean {
        return false
    }

    /**
     * User id and address are read on each call, so reloading after an account or device switch
     * returns that owner's rows; the hour-0 filter matches the month query, while the day query
     * takes every hour.
     */
    override fun loadDBData() {
        SQLite.select().from(BandSportInfo::class.java)
                .where(BandSportInfo_Table.userId.eq(Account.getUserId()),
                        BandSportInfo_Table.deviceMac.eq(Factory.app().address),
                        BandSportInfo_Table.hour.eq(0))
                .orderBy(BandSportInfo_Table.year,true)
                .orderBy(BandSportInfo_Table.month,true)
                .orderBy(BandSportInfo_Table.day,true)
                .async()
                .queryListResultCallback(this)
                .execute()
    }

}

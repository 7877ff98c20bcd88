/*
 * Fetches one month's hour-0 BandSportInfo rows for the current user and device, ascending by day,
 * through the same asynchronous callback path as the other walk repositories.
 */
package com.melderel.factory_band.data.repository.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.BandSportInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

class BandMonthWalkRepository(date : String) : BaseDbRepository<BandSportInfo>(), DbDataSource<BandSportInfo> {
    /**
     * Shadows the constructor string, and only the first two dash-separated parts are read as year
     * and month, so a trailing day part, as in Y-M-D, is ignored.
     */
    private val date = date.split("-")
    override fun needCheckDelete(): Boolean {
        return false
    }

    override fun loadDBData() {
        SQLite.select().from(BandSportInfo::class.java)
                .where(BandSportInfo_Table.userId.eq(Account.getUserId()),
                        BandSportInfo_Table.deviceMac.eq(Factory.app().address),
                        BandSportInfo_Table.year.eq(Integer.valueOf(date[0])),
                        BandSportInfo_Table.month.eq(Integer.valueOf(date[1])),
                        BandSportInfo_Table.hour.eq(0))
                .orderBy(BandSportInfo_Table.day,true)
                .async()
                .queryListResultCallback(this)
                .execute()
    }

}

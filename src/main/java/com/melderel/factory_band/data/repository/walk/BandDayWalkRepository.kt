/*
 * Fetches every hourly BandSportInfo row for one day for the current user and device, sorted by
 * ascending hour and delivered asynchronously to the base repository's callback.
 */
package com.melderel.factory_band.data.repository.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.BandSportInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

class BandDayWalkRepository(var date: String) : BaseDbRepository<BandSportInfo>(), DbDataSource<BandSportInfo> {

    /**
     * Split once at construction, so assigning date afterwards does not change the query; each
     * part is parsed with Integer.valueOf, so padded and unpadded numbers such as 07 and 7 both
     * match 7, while a non-numeric or missing part throws when loading.
     */
    private val splitDate = date.split("-")

    override fun needCheckDelete(): Boolean {
        return false
    }

    override fun loadDBData() {
        SQLite.select().from(BandSportInfo::class.java)
                .where(
                        BandSportInfo_Table.userId.eq(Account.getUserId()),
                        BandSportInfo_Table.deviceMac.eq(Factory.app().address),
                        BandSportInfo_Table.year.eq(Integer.valueOf(splitDate[0])),
                        BandSportInfo_Table.month.eq(Integer.valueOf(splitDate[1])),
                        BandSportInfo_Table.day.eq(Integer.valueOf(splitDate[2]))
                )
                .orderBy(BandSportInfo_Table.hour,true)
                .async()
                .queryListResultCallback(this)
                .execute()
    }
}

/*
 * Loads a whole month's heart rate summary rows for the current account and device, ordered by day
 * and then by hrStart. The year and month come from the constructor string, and the async query
 * returns the list to this repository as the callback. needCheckDelete reports false.
 */
package com.melderel.factory_band.data.repository.heart

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 一个月的数据
 *[date] 签名格式：yyyy-MM
 */
class BandMonthHeartRepository(date: String) : BaseDbRepository<HeartMonthOrWeekInfo>(),
    DbDataSource<HeartMonthOrWeekInfo> {

    /**
     * Needs at least two dash-separated numeric parts. A third part, as in a full yyyy-MM-dd, is
     * ignored, so the query still spans the whole month.
     */
    private val date: Array<String> = date.split("-").toTypedArray()
    /**
     * No day filter is applied, so every day of the month is returned in day order.
     */
    override fun loadDBData() {
        SQLite.select().from(HeartMonthOrWeekInfo::class.java)
            .where(
                HeartMonthOrWeekInfo_Table.userId.eq(Account.getUserId()),
                HeartMonthOrWeekInfo_Table.deviceMac.eq(Factory.app().address),
                HeartMonthOrWeekInfo_Table.hrYear.eq(date[0].toInt()),
                HeartMonthOrWeekInfo_Table.hrMonth.eq(date[1].toInt())
            ).orderBy(HeartMonthOrWeekInfo_Table.hrDay, true)
            .orderBy(HeartMonthOrWeekInfo_Table.hrStart, true).async()
            .queryListResultCallback(this).execute()
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

/*
 * Loads one day's heart rate rows for the current account and device, sorted by hour and then
 * minute, ascending. The date string is split once at construction, and its parts are parsed on
 * each load before the async query delivers the list to this repository.
 */
package com.melderel.factory_band.data.repository.heart

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.HeartInfo
import com.melderel.factory_band.model.db.HeartInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 心率数据（每日数据）
 * [date] 签名格式：yyyy-MM-dd
 */
class BandDayHeartRepository(date: String) : BaseDbRepository<HeartInfo>(), DbDataSource<HeartInfo> {
    /**
     * Expects three dash-separated numeric parts, and leading zeros parse away, so "03" becomes 3.
     * Too few parts throw an index error, and non-numeric parts throw NumberFormatException, but
     * only when loadDBData runs.
     */
    private val date: Array<String> = date.split("-").toTypedArray()

    override fun loadDBData() {
        SQLite.select().from(HeartInfo::class.java)
            .where(
                HeartInfo_Table.userId.eq(Account.getUserId()),
                HeartInfo_Table.deviceMac.eq(Factory.app().address),
                HeartInfo_Table.hrYear.eq(date[0].toInt()),
                HeartInfo_Table.hrMonth.eq(date[1].toInt()),
                HeartInfo_Table.hrDay.eq(date[2].toInt())
            ).orderBy(HeartInfo_Table.hrHour, true).orderBy(HeartInfo_Table.hrMin, true)
            .async().queryListResultCallback(this).execute()
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

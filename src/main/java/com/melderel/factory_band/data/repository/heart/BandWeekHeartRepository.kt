/*
 * Loads heart rate summary rows for the current account and device on a chosen set of days, such
 * as the days of a week. getDate turns the comma-separated list into one OR clause, which is ANDed
 * onto the user and device filter. The async query returns the rows ordered by day and then
 * hrStart.
 */
package com.melderel.factory_band.data.repository.heart

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo
import com.melderel.factory_band.model.db.HeartMonthOrWeekInfo_Table
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 一个星期的数据
 *[date] 签名格式：yyyy-MM-dd，多个日期用逗号分隔
 */
class BandWeekHeartRepository(private val date: String) :
    BaseDbRepository<HeartMonthOrWeekInfo>(),
    DbDataSource<HeartMonthOrWeekInfo> {


    override fun loadDBData() {
        // The day clause from getDate is ANDed after the user and device conditions.
        SQLite.select().from(HeartMonthOrWeekInfo::class.java)
            .where(
                HeartMonthOrWeekInfo_Table.userId.eq(Account.getUserId()),
                HeartMonthOrWeekInfo_Table.deviceMac.eq(Factory.app().address)
            ).and(getDate()).orderBy(HeartMonthOrWeekInfo_Table.hrDay, true)
            .orderBy(HeartMonthOrWeekInfo_Table.hrStart, true).async()
            .queryListResultCallback(this).execute()
    }

    /**
     * Builds one clause matching any listed day.
     */
    private fun getDate(): SQLOperator {
        var group = OperatorGroup.clause()
        // Each comma-separated entry must split into year, month and day. An empty date string
        // still yields one empty entry, and parsing it throws NumberFormatException.
        for (day in CollectionUtils.newArrayListNotNull(*date.split(",").toTypedArray())) {
            val dayParts = day.split("-").toTypedArray()
            val dayGroup = OperatorGroup.clause()
                .andAll(
                    HeartMonthOrWeekInfo_Table.hrYear.eq(dayParts[0].toInt()),
                    HeartMonthOrWeekInfo_Table.hrMonth.eq(dayParts[1].toInt()),
                    HeartMonthOrWeekInfo_Table.hrDay.eq(dayParts[2].toInt())
                )
            // ORs each day in, so two entries give (y1 AND m1 AND d1) OR (y2 AND m2 AND d2), and a
            // repeated day only repeats a branch.
            group = group.or(dayGroup)
        }
        return group
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

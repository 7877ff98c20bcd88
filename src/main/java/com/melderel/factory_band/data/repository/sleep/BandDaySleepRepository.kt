/*
 * Loads one day's W20SleepInfo rows for the current user and device, sorted by timeStart
 * ascending. The rows are delivered asynchronously to this repository's own result callback.
 */
package com.melderel.factory_band.data.repository.sleep

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.W20SleepInfo
import com.melderel.factory_band.model.db.W20SleepInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

class BandDaySleepRepository(private val date: String) : BaseDbRepository<W20SleepInfo>(),
    DbDataSource<W20SleepInfo> {

    override fun loadDBData() {
        // The constructor string is compared for equality with the date column, so it must use the
        // stored format exactly.
        SQLite.select().from(W20SleepInfo::class.java).where(
            W20SleepInfo_Table.userId.eq(Account.getUserId()),
            W20SleepInfo_Table.deviceMac.eq(Factory.app().address),
            W20SleepInfo_Table.date.eq(date)
        ).orderBy(W20SleepInfo_Table.timeStart, true).async().queryListResultCallback(this)
            .execute()
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

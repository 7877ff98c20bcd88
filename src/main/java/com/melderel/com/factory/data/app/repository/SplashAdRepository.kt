/*
 * Queries the splash entries whose start and end times enclose the current moment, asynchronously,
 * and returns them through BaseDbRepository's list callback.
 */
package com.melderel.com.factory.data.app.repository

import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.model.db.SplashInfo
import com.melderel.com.factory.model.db.SplashInfo_Table
import com.blankj.utilcode.util.TimeUtils
import com.raizlabs.android.dbflow.sql.language.SQLite

class SplashAdRepository
    : BaseDbRepository<SplashInfo>(), DbDataSource<SplashInfo> {

    override fun loadDBData() {
        // Both bounds are strict, so an entry starting or ending exactly now is excluded. The
        // clock is read separately for each bound.
        SQLite.select().from(SplashInfo::class.java)
                .where(SplashInfo_Table.startTime.lessThan(TimeUtils.getNowMills()))
                .and(SplashInfo_Table.endTime.greaterThan(TimeUtils.getNowMills()))
                .async()
                .queryListResultCallback(this)
                .execute()
    }

    // Keeps the base behavior of deleting cached entries that are absent from a newly saved batch.
    protected override fun needCheckDelete(): Boolean {
        return true
    }
}

/*
 * Loads training records for the current account and the app's current device address from the
 * local database, newest start time first. The records can be limited to a set of type values
 * given at construction. The query runs asynchronously and hands its list back to this repository,
 * which is the result callback. needCheckDelete reports false.
 */
package com.melderel.factory_band.data.repository

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.TrainSimpleInfo
import com.melderel.factory_band.model.db.TrainSimpleInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 训练模式获取数据
 * [types]  训练状态
 */
class BandTrainRepository(vararg types: Int) :
    BaseDbRepository<TrainSimpleInfo>(),
    DbDataSource<TrainSimpleInfo> {

    /**
     * Boxes the vararg ints into an Array<Int> so they can be spread into the type filter below.
     */
    private val types: Array<Int> = types.toTypedArray()

    override fun loadDBData() {
        // With no types given, no type filter is added, so training records of every type for this
        // user and device are returned.
        if (types.isEmpty()) {
            SQLite.select().from(TrainSimpleInfo::class.java)
                .where(
                    TrainSimpleInfo_Table.userId.eq(Account.getUserId()),
                    TrainSimpleInfo_Table.deviceMac.eq(Factory.app().address)
                ).orderBy(TrainSimpleInfo_Table.startTime, false).async()
                .queryListResultCallback(this).execute()
        } else {
            // in() takes a first value and then a vararg, and the full copy still contains that
            // first value, so types 1 and 3 give in(1, 1, 3). The repeated value does not change
            // which rows match.
            SQLite.select().from(TrainSimpleInfo::class.java)
                .where(
                    TrainSimpleInfo_Table.userId.eq(Account.getUserId()),
                    TrainSimpleInfo_Table.deviceMac.eq(Factory.app().address),
                    TrainSimpleInfo_Table.type.`in`(types.first(),*types.copyOf())
                ).orderBy(TrainSimpleInfo_Table.startTime, false).async()
                .queryListResultCallback(this).execute()
        }
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

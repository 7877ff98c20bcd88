/*
 * Queries CurrentInfo rows belonging to the signed-in user and the app's current device address,
 * in two ways. loadDBData fetches every row for one date and hands the list to this repository as
 * its own result callback. searchSingle fetches rows of the requested types and passes only the
 * newest row of each type to the caller's callback. Both queries run asynchronously through
 * DBFlow. `date` is a mutable property read when loadDBData runs, so changing it before a call
 * changes the day queried.
 */
package com.melderel.factory_band.data.repository

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.CurrentInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

class CurrentRepository(var date: String) : BaseDbRepository<CurrentInfo>(), DbDataSource<CurrentInfo> {

    override fun loadDBData() {
        // The date string is compared for equality, so it must match the stored format exactly.
        SQLite.select().from(CurrentInfo::class.java).where(
            CurrentInfo_Table.userId.eq(Account.getUserId()),
            CurrentInfo_Table.deviceMac.eq(Factory.app().address),
            CurrentInfo_Table.date.eq(date)
        ).async().queryListResultCallback(this).execute()
    }

    /**
     * Loads records of the given types and returns the newest record of each type.
     */
    fun searchSingle(type: IntArray, callback: DataSource.SuccessCallback<List<CurrentInfo>>) {
        // Rows arrive sorted by createDate descending, so within each type group the first row is
        // already the newest.
        SQLite.select().from(CurrentInfo::class.java).where(
            CurrentInfo_Table.userId.eq(Account.getUserId()),
            CurrentInfo_Table.deviceMac.eq(Factory.app().address),
            CurrentInfo_Table.type.`in`(type.toList())
        ).orderBy(CurrentInfo_Table.createDate, false)
            .async().queryListResultCallback { transaction, result ->
                val list = ArrayList<CurrentInfo>()
                // Insertion order is kept, so types come out in the order of their newest rows,
                // newest first.
                val map = LinkedHashMap<Int?, MutableList<CurrentInfo>>()
                for (serverData in result) {
                    var group = map[serverData.type]
                    if (group == null) {
                        group = ArrayList()
                        map[serverData.type] = group
                    }
                    group.add(serverData)
                }
                for (entry in map) {
                    var current: CurrentInfo? = null
                    // The strict `<` keeps the earlier row on ties. For createDates 30 then 20 in
                    // one group, 30 is kept.
                    for (info in entry.value) {
                        if (current == null) {
                            current = info
                        } else if (current!!.createDate < info.createDate) {
                            current = info
                        }
                    }
                    current?.let {
                        list.add(it)
                    }
                }
                // An empty query result yields an empty list here, not a missing callback.
                callback.onDataLoaded(list)
            }.execute()
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

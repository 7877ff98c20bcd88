/*
 * Loads W20SleepInfo rows for the current user and device whose date equals any of the
 * comma-separated day strings given at construction, sorted by start time ascending. getDate
 * builds the OR group of those days. loadDBData ANDs that group onto the user and device filters
 * and runs the query asynchronously into this repository's result callback.
 */
package com.melderel.factory_band.data.repository.sleep

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.W20SleepInfo
import com.melderel.factory_band.model.db.W20SleepInfo_Table
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite

class BandWeekSleepRepository(private val date: String) : BaseDbRepository<W20SleepInfo>(),
    DbDataSource<W20SleepInfo> {

    override fun loadDBData() {
        SQLite.select().from(W20SleepInfo::class.java).where(
            W20SleepInfo_Table.userId.eq(Account.getUserId()),
            W20SleepInfo_Table.deviceMac.eq(Factory.app().address,)
        ).and(getDate()).orderBy(W20SleepInfo_Table.timeStart, true).async()
            .queryListResultCallback(this).execute()
    }

    /**
     * Builds an OR clause matching each of the comma-separated days.
     */
    private fun getDate(): SQLOperator {
        var group = OperatorGroup.clause()
        // The split is on commas only, so spaces next to a comma stay in the day string and must
        // match the stored value exactly.
        val days = date.split(",").toTypedArray()
        val list = CollectionUtils.newArrayListNotNull<String?>(*days)
        for (day in list) {
            val dayGroup = OperatorGroup.clause()
            val or = dayGroup.andAll(W20SleepInfo_Table.date.eq(day))
            // OR-ing each day keeps rows from any listed day. For "d1,d2" the clause becomes date
            // = d1 OR date = d2.
            group = group.or(or)
        }
        return group
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

/*
 * Fetches BandSportInfo rows for a comma-separated set of dates, scoped to the current user and
 * device, by joining the fixed owner filter with a generated OR of per-date year, month and day
 * matches. No hour filter is applied, so every hourly row of each listed date is returned.
 */
package com.melderel.factory_band.data.repository.walk

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.BandSportInfo_Table
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite

class BandWeekWalkRepository(private val date: String) : BaseDbRepository<BandSportInfo>(), DbDataSource<BandSportInfo> {

    override fun needCheckDelete(): Boolean {
        return false
    }

    override fun loadDBData() {
        // Sorting uses day alone, so a span crossing months with days 30, 31, 1, 2 comes back as
        // 1, 2, 30, 31.
        SQLite.select().from(BandSportInfo::class.java)
                .where(BandSportInfo_Table.userId.eq(Account.getUserId()),
                        BandSportInfo_Table.deviceMac.eq(Factory.app().address)).and(getDate())
                .orderBy(BandSportInfo_Table.day, true)
                .async()
                .queryListResultCallback(this)
                .execute()
    }

    // OR-group of (year, month, day) clauses, one per comma-separated date
    private fun getDate(): SQLOperator {
            var clause = OperatorGroup.clause()
            // An empty entry, as from a trailing comma, splits to an empty string and makes
            // Integer.valueOf throw.
            CollectionUtils.newArrayListNotNull<String>(*date.split(",").toTypedArray()).forEach {item->
                val itemDate = item.split("-")
                val and = OperatorGroup.clause().andAll(
                        BandSportInfo_Table.year.eq(Integer.valueOf(itemDate[0])),
                        BandSportInfo_Table.month.eq(Integer.valueOf(itemDate[1])),
                        BandSportInfo_Table.day.eq(Integer.valueOf(itemDate[2]))
                )
                clause = clause.or(and)
            }
            return clause
        }
}

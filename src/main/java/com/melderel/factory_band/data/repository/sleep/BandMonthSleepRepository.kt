/*
 * Loads a month of W20SleepInfo rows for the current user and device, sorted by start time.
 * getDate turns the "yyyy-MM" constructor value into one equality test per calendar day, joined
 * with OR. loadDBData ANDs that group onto the user and device filters and runs the query
 * asynchronously into this repository's result callback.
 */
package com.melderel.factory_band.data.repository.sleep

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.W20SleepInfo
import com.melderel.factory_band.model.db.W20SleepInfo_Table
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.Calendar
import java.util.Locale

class BandMonthSleepRepository(private val date: String) : BaseDbRepository<W20SleepInfo>(),
    DbDataSource<W20SleepInfo> {

    override fun loadDBData() {
        SQLite.select().from(W20SleepInfo::class.java).where(
            W20SleepInfo_Table.userId.eq(Account.getUserId()),
            W20SleepInfo_Table.deviceMac.eq(Factory.app().address)
        ).and(getDate()).orderBy(W20SleepInfo_Table.timeStart, true).async()
            .queryListResultCallback(this).execute()
    }

    /**
     * Builds an OR clause matching every day of the month given as "yyyy-MM".
     */
    private fun getDate(): SQLOperator {
        var group = OperatorGroup.clause()
        // A value without a dash, or with non-numeric parts, throws here or at the toInt calls
        // below.
        val yearMonth = date.split("-").toTypedArray()
        val instance = Calendar.getInstance()
        instance[Calendar.YEAR] = yearMonth[0].toInt()
        // Calendar months are zero-based, so month "02" is set as 1.
        instance[Calendar.MONTH] = yearMonth[1].toInt() - 1
        val actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (i in 1..actualMaximum) {
            val dayGroup = OperatorGroup.clause()
            // "%02d" pads the day, so day 5 of "yyyy-MM" becomes "yyyy-MM-05". Locale.ENGLISH
            // keeps the digits ASCII.
            val or = dayGroup.andAll(
                W20SleepInfo_Table.date.eq(
                    String.format(
                        Locale.ENGLISH,
                        "%s-%02d",
                        date,
                        i
                    )
                )
            )
            // Each day is OR'ed onto the accumulated group, so a row matches if its date equals
            // any day of the month.
            group = group.or(or)
        }
        return group
    }

    override fun needCheckDelete(): Boolean {
        return false
    }
}

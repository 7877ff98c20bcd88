/*
 * Loads one Sunday-to-Saturday week of band sport records from the database as cards, and keeps
 * the subset that belongs to a selected day. start sets the shared calendar from a yyyy-MM-dd
 * string. It builds the week's date list and passes it to a week repository, with this view model
 * as the load callback. It also asks the helpers to refresh sport history. onDataLoaded stores the
 * filtered cards and then recomputes the day subset. changeDay only moves the selection, so it
 * shows data only after a load has finished.
 */
package com.melderel.factory_band.presenter.sport

import androidx.lifecycle.ViewModel
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource
import com.melderel.factory_band.data.helper.BandSportHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.data.repository.walk.BandWeekWalkRepository
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.model.db.BandSportInfo
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow

class BandHistoryViewModel : ViewModel(), DataSource.SuccessCallback<List<BandSportInfo>> {

    private var source: DbDataSource<BandSportInfo>? = null
    private val calendar = Calendar.getInstance().also {
        // The value 1 is Calendar.SUNDAY, so setting DAY_OF_WEEK on a clone stays inside the
        // Sunday-to-Saturday week that getOneWeek produces.
        it.firstDayOfWeek = 1
    }

    /**
     * Holds every card of the loaded week; currentSelectData is always derived from it.
     */
    val dataList = MutableStateFlow<List<BandSportCard>>(listOf())

    val currentSelectDay = MutableStateFlow(calendar.timeInMillis)
    val currentSelectData = MutableStateFlow<List<BandSportCard>>(listOf())

    fun start(date: String) {

        calendar.timeInMillis = TimeUtils.string2Millis(date, "yyyy-MM-dd")
        // Each getOneWeek call also resets currentSelectDay to the parsed date.
        source = BandWeekWalkRepository(getOneWeek())
        source?.load(this)

        BandSportHelper.searchBandSportHistoryForWeek(Factory.app().address, getOneWeek())
        BandDataHelper.getOneWeekDataDetailFromBand(TimeUtils.getNowMills().toDateString(), 1)
    }

    override fun onDataLoaded(dates: List<BandSportInfo>) {
        dataList.value = dates.filter {
            // Records with an empty user id or device MAC are dropped before conversion.
            it.userId.isNotEmpty() && it.deviceMac.isNotEmpty()
        }.map {
            it.build()
        }
        // The day subset is recomputed here so it reflects the new week data.
        changeSelectData()
    }

    // Comma-separated dates of the selected week, Sunday through Saturday
    private fun getOneWeek(): String {
        // The clone lets the shared calendar keep the selected date while this copy walks the
        // week.
        val date = calendar.clone() as Calendar
        currentSelectDay.value = date.timeInMillis
        // For a Wednesday this moves back three days to Sunday. The loop then appends seven dates
        // with six commas between them.
        date[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        val result = StringBuilder()
        for (day in 1..7) {
            result.append(date.timeInMillis.toDateString())
            if (day < 7) result.append(",")
            date.add(Calendar.DATE, 1)
        }
        return result.toString()
    }

    /**
     * weekDay is a Calendar DAY_OF_WEEK value (1 = Sunday to 7 = Saturday). The date returned
     * falls in the currently selected week.
     */
    fun getDateByWeekDay(weekDay: Int): String {
        val calendar = calendar.clone() as Calendar
        calendar[Calendar.DAY_OF_WEEK] = weekDay
        return TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")
    }

    fun changeDay(time: Long) {
        currentSelectDay.value = time
        changeSelectData()
    }

    private fun changeSelectData() {
        // The yy pattern yields a two-digit year, so a card matches only if its year field holds
        // the same two-digit form.
        val day = TimeUtils.millis2String(currentSelectDay.value, "yy-MM-dd").split("-").map {
            it.toInt()
        }
        currentSelectData.value = dataList.value.filter {
            // Records with hour 0 or any value outside 1 to 24 never appear in the day subset.
            it.year == day[0] && it.month == day[1] && it.day == day[2] && it.hour in 1 until 25
        }
    }

    fun getNowDateFormat(time: Long): String {
        val pattern = if (Common.server == Server.CHINA) "yyyy年M月d日" else "MMM d, yyyy"
        return TimeUtils.millis2String(time, pattern)
    }

    fun getWeekDayByTime(time: Long): Int {
        val calendar = calendar.clone() as Calendar
        calendar.timeInMillis = time
        // The result uses Calendar numbering, with Sunday as 1, which matches getDateByWeekDay's
        // input.
        return calendar[Calendar.DAY_OF_WEEK]
    }

}

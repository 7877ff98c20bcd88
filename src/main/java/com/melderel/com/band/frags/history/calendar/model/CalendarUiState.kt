/*
 * Holds an immutable snapshot of what the calendar screen shows. When a state is built without
 * goals, the defaults are read from band settings for the current app address.
 */
package com.melderel.com.band.frags.history.calendar.model

import com.melderel.com.factory.Factory
import com.melderel.factory_band.model.card.BandSportCard
import com.melderel.factory_band.persistence.BandSetting
import java.time.LocalDate

data class CalendarUiState(
    val selectedStartDate: LocalDate = LocalDate.now(),
    val data: List<BandSportCard> = emptyList(),
    val goal: List<String> = listOf(BandSetting.getStepTarget(Factory.app().address).toString(),
        BandSetting.getCalTarget(Factory.app().address).toString(),
        BandSetting.disFormatTwoDecimalPlaces(BandSetting.getDisTarget(Factory.app().address)))
) {
    /**
     * Only an exact date match counts.
     */
    fun isDateInSelectedPeriod(date: LocalDate): Boolean {
        return selectedStartDate == date
    }
}

/*
 * Lays out the main screen body as a composable that takes outer padding. It is a scrolling column
 * holding a summary TopCard above a FlowRow of further content. Each TopCard value is taken from
 * the card list by type code and paired with a goal from the fragment.
 */
package com.melderel.com.band.frags.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melderel.com.band.widget.TopCard
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.persistence.BandSetting

/**
 * disUtil 0 selects a divisor of 1000 and any other value selects 1609.344, so a type 2 value1 of
 * 3218.688 with disUtil 1 gives 2.0. The fragment must hold at least three goals, because goal[0]
 * to goal[2] are read.
 */
internal class BandActivityMainFragmentContent2(
    private val disUtil: Int,
    private val fragment: BandActivityMainFragment,
    private val callback: State<List<CurrentCard>>
) : @Composable (PaddingValues) -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Reading callback.value here makes Compose recompose this body when the card State
        // changes. The outer padding sits outside the scroll, and the 16 dp padding sits inside
        // it.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement .spacedBy(22.dp)
            ) {
            // Each value comes from the first card of the given type, or 0 if there is none
            TopCard(
                callback.value.firstOrNull { c -> c.type == 1 }?.value1?.toInt() ?:0,
                fragment.goal[0].value.toInt(),
                ((callback.value.firstOrNull { c -> c.type == 5 }?.value1 ?:0f) / 10f).toInt(),
                fragment.goal[1].value.toInt(),
                // The divisor depends on the distance unit
                BandSetting.disFormatTwoDecimalPlaces((callback.value.firstOrNull { c -> c.type == 2 }?.value1 ?:0f) / (if (disUtil == 0) 1000f else 1609.344f)).toFloat(),
                fragment.goal[2].value.toFloat(),
                disUtil,
                fragment.openFragment()
            )
            // Gets the same fragment and card State, so its children read the same list.
            FlowRow(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                content = BandActivityMainFragmentContent21(fragment,callback)
            )
        }
    }
}

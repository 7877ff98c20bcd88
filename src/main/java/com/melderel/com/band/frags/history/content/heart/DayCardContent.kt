package com.melderel.com.band.frags.history.content.heart

import android.os.Bundle
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melderel.com.band.R
import com.melderel.com.common.app.BaseActivity

/**
 * The heart card under the summary: the lowest and the highest reading of the shown period (and,
 * when the summary shows the latest reading, the period's average).
 */
@Composable
internal fun DayCardContent(dateType: Int, fragment: BandHeartHistoryOtherFragment) {
    Row(Modifier.fillMaxWidth().padding(16.dp)) {
        fragment.DayCardItem(Modifier.weight(1f), fragment.heartMin, stringResource(R.string.lowest_heart_rate))
        fragment.DayCardItem(Modifier.weight(1f), fragment.heartMax, stringResource(R.string.highest_heart_rate))
        if (dateType == 0) {
            fragment.DayCardItem(Modifier.weight(1f), fragment.heartAve, stringResource(R.string.average_heart_rate))
        }
    }
}

/**
 * The timed heart-rate test card opens the screen that sets the watch's automatic measurement.
 */
internal fun autoCheckHeartClick(fragment: BandHeartHistoryOtherFragment) {
    // Found by name, as the dashboard finds its device list: the settings screens are another part.
    val screen = Class.forName("com.melderel.com.band.frags.setting.TimingHeartRateTestFragment")
        .asSubclass(androidx.fragment.app.Fragment::class.java)
    BaseActivity.show(fragment.requireContext(), screen, Bundle(), true)
}

/*
 * Renders a one-row heart-rate summary with a heart icon, a label, a number and a unit. The
 * constructor's dateType chooses both the label and which fragment value is shown, so the two
 * always agree. The fragment's value is read each time this composes.
 */
package com.melderel.com.band.frags.history.content.heart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme

internal class SimpleCardContent(
    private val dateType: Int,
    private val fragment: BandHeartHistoryOtherFragment
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Children sit 8dp apart and are vertically centered, except the two texts below that
        // align by baseline instead.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(R.drawable.home_ic_heart_rate), contentDescription = null)
            // A dateType of 0 gives the recent label; any other value, such as 1, gives the
            // average label.
            Text(stringResource(if (dateType == 0) R.string.recent_heart_rate else R.string.average_heart_rate))
            // This is heartNow for 0 and heartAve otherwise, matching the label; baseline
            // alignment keeps this large number level with the unit text.
            Text(
                (if (dateType == 0) fragment.heartNow else fragment.heartAve).toString(),
                modifier = Modifier.alignByBaseline(),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.displayMedium
            )
            // The smaller thin style keeps the unit secondary to the value while sharing its
            // baseline.
            Text(
                stringResource(R.string.bpm),
                modifier = Modifier.alignByBaseline(),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Thin),
            )
        }
    }
}

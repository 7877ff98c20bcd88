package com.melderel.com.band.frags.history.content.bp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melderel.com.band.R
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.factory_band.model.card.SimpleHistory

/**
 * The summary under the blood-pressure chart: the latest reading and the average of the shown
 * day, week or month ("systolic/diastolic").
 */
class BandBpHistoryOtherFragment : ComposeFragment() {

    var bpNow by mutableStateOf("")
        private set

    var bpAve by mutableStateOf("")
        private set

    /**
     * Readings are "sbp/dbp"; an empty list clears both values.
     */
    fun inputValue(list: List<SimpleHistory>) {
        if (list.isEmpty()) {
            bpNow = ""
            bpAve = ""
        } else {
            bpNow = list.maxBy { it.date }.value
            val sbp = list.map { it.value.split("/")[0].toInt() }
            val dbp = list.map { it.value.split("/")[1].toInt() }
            bpAve = "${sbp.sum() / sbp.size}/${dbp.sum() / dbp.size}"
        }
    }

    @Composable
    override fun InitView() {
        Column(
            Modifier.fillMaxWidth().padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            BpCard(R.string.recent_blood_pressure, bpNow)
            BpCard(R.string.average_blood_pressure, bpAve)
        }
    }

    @Composable
    private fun BpCard(title: Int, value: String) {
        CardW(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.large) {
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(R.drawable.xueya_history_icon), contentDescription = null)
                Text(stringResource(title), modifier = Modifier.weight(1f))
                Text(
                    value.ifEmpty { stringResource(R.string.no_value) },
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.displayMedium
                )
                Text(stringResource(R.string.mmhg), color = WearbudsTheme.colors.textPrimary)
            }
        }
    }
}

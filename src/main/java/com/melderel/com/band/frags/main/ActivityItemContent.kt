package com.melderel.com.band.frags.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melderel.com.band.R
import com.melderel.com.band.widget.ActivityHistoryChartView
import com.melderel.com.band.widget.HeartHistoryChartView
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.github.mikephil.charting.data.BarEntry

/**
 * A dashboard card's body: icon and title, the value line, the time line (when given) and the
 * card's own content below, on the card's tint.
 */
@Composable
internal fun ActivityItemViewContent(
    color: Color,
    chart: @Composable () -> Unit,
    title: String,
    icon: Int,
    content: String,
    value: String
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(color)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Image(painterResource(icon), null, Modifier.size(20.dp))
            Text(
                text = title,
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Text(text = value, color = WearbudsTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
        if (content.isNotEmpty()) {
            Text(text = content, color = WearbudsTheme.colors.text999, style = MaterialTheme.typography.bodySmall)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { chart() }
    }
}

/**
 * The hourly chart of a card: heart rate and blood pressure draw each hour's readings as dots and
 * pills (heartData), the others one bar per hour (data).
 */
@Composable
internal fun ActivityWithChartItemContent(
    title: Int,
    data: Map<Float, Float>,
    color: Color,
    heartData: Map<Float, FloatArray>
) {
    if (title == R.string.heart_rate || title == R.string.blood_pressure) {
        AndroidView(
            factory = { HeartHistoryChartView(it, true) },
            modifier = Modifier.fillMaxSize(),
            update = { chart ->
                chart.setBarDataSet(
                    heartData.entries.sortedBy { it.key }.map { BarEntry(it.key, it.value) },
                    color.toArgb()
                )
            }
        )
    } else {
        AndroidView(
            factory = { ActivityHistoryChartView(it, true) },
            modifier = Modifier.fillMaxSize(),
            update = { chart ->
                chart.setBarDataSet(
                    data.entries.sortedBy { it.key }.map { BarEntry(it.key, it.value) },
                    color.toArgb()
                )
            }
        )
    }
}

/**
 * The body of a card without a chart: the latest value and its unit.
 */
@Composable
internal fun ActivityWithValueItemContent(value: String, unit: Int) {
    Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = value, color = WearbudsTheme.colors.textPrimary, style = MaterialTheme.typography.displaySmall)
        Text(
            text = stringResource(unit),
            color = WearbudsTheme.colors.text999,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

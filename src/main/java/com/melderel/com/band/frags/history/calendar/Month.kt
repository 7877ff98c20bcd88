/*
 * Draws a calendar header row with the month name in large light text and the year in small text
 * beside it.
 */
package com.melderel.com.band.frags.history.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
fun MonthHeader(modifier: Modifier = Modifier, month: String, year: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the month text all the width the year leaves, so the year sits at the
        // row's right end.
        Text(
            modifier = Modifier.weight(1f),
            text = month,
            style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Light)
        )
        // Centers the year vertically against the taller month text, overriding the row's top
        // alignment for this child only.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = year, style = MaterialTheme.typography.bodySmall
        )
    }
}

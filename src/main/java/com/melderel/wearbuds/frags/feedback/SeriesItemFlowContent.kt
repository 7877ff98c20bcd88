/*
 * Lays out one card per SeriesBean inside a FlowRow; because each card fills the full row width,
 * the cards stack one per line. Tapping a card passes the navigation callback, the bean and the
 * section title to seriesItemClick, and seriesItemBody draws the card's contents.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.melderel.com.common.ui.view.CardW

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.SeriesItemFlowContent(
    data: List<SeriesBean>,
    itemClick: (route: String) -> NavHostController,
    title: String,
) {
    // An empty list draws no cards.
    data.forEach { bean ->
        CardW(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                seriesItemClick(itemClick, bean, title)
            },
            shape = MaterialTheme.shapes.large
        ) {
            seriesItemBody(bean)
        }
    }
}

/*
 * Provides a reusable full-width list row that shows a text value and, only when a click handler
 * is given, a trailing arrow icon. Tapping the row passes the row's own text back to the handler,
 * so one handler can serve many rows.
 */
package com.melderel.wearbuds.widget.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.wearbuds.R

@Composable
fun SimpleItem(value: String, onClick: ((String) -> Unit)? = null) {
    // The height comes from a dimension resource. Because padding precedes background in the
    // modifier chain, the bottom 1dp is left unpainted and shows what lies beneath as a thin
    // divider.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.x173))
            .padding(bottom = 1.dp)
            .background(WearbudsTheme.colors.background)
            .clickable(enabled = true, onClick = { onClick?.invoke(value) }),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .align(alignment = Alignment.Center)
        ) {
            Text(text = value, modifier = Modifier.align(alignment = Alignment.CenterVertically))
            // Weight 1f takes all space left over after the text, pushing the icon to the trailing
            // edge.
            Spacer(
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .weight(1f)
            )
            // The arrow signals that the row is tappable; its null content description keeps
            // screen readers from announcing it.
            onClick?.let {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                )
            }

        }
    }
}

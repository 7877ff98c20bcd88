package com.melderel.com.band.frags.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW

/**
 * The "all applications" row above the app list. openAll is the list's current all-on state; the
 * button hands its opposite to switchState.
 */
@Composable
internal fun BandMessagePushActivityTitle(
    scope: LazyItemScope,
    openAll: Boolean,
    switchState: (Boolean) -> Unit,
    enabled: Boolean
) {
    Row(
        modifier = with(scope) { Modifier.fillParentMaxWidth() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.all_applications),
            color = WearbudsTheme.colors.textContent,
            style = MaterialTheme.typography.headlineMedium
        )
        // Takes all remaining width, pushing the button to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // Disabled until enabled is true; one tap hands !openAll to switchState, and the label
        // below reads openAll to show close-all or open-all.
        ButtonW(
            onClick = { switchState(!openAll) },
            enabled = enabled,
            shape = CircleShape
        ) {
            Text(
                text = if (openAll) stringResource(R.string.close_all) else stringResource(
                    R.string.open_all
                ),
                color = WearbudsTheme.colors.background,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}

/*
 * Renders the header row of an app list: an "all applications" label on the left and a round
 * button on the right. The button calls the fragment's view model to open all apps, and its
 * caption switches on the view model's allOpen flag.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
 * Holds the fragment itself, so each composition reads the current hasPermission and view model
 * through it.
 */
internal class AllAppsItemLambda(val fragment: BandMessagePushFragment) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.all_applications),
                color = WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.headlineMedium
            )
            // The weighted spacer takes all leftover width, which pushes the button to the row's
            // end even though the row uses Arrangement.Start.
            Spacer(modifier = Modifier.weight(1f))
            // The button is disabled while the fragment's hasPermission is false, so openAllApp
            // cannot be triggered then.
            ButtonW(
                onClick = { fragment.viewModel.openAllApp() },
                enabled = fragment.hasPermission,
                shape = CircleShape
            ) {
                // Shows close_all when allOpen is true and open_all otherwise.
                Text(
                    text = if (fragment.viewModel.allOpen) stringResource(R.string.close_all) else stringResource(
                        R.string.open_all
                    ),
                    color = WearbudsTheme.colors.background,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}

/*
 * Shows a pairing instruction screen asking the user to put the earbuds into Bluetooth pairing
 * mode, with a give-up button and a continue button at the bottom. The screen keeps no state: both
 * callbacks from the caller are passed unchanged to the buttons, so the only way out is whichever
 * action the caller wires in. The Scaffold provides the title bar through TopBar, and its inner
 * padding is applied to the content panel below.
 */
package com.melderel.com.band.frags.headset.lite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.OutlinedButtonW

/**
 * Neither callback runs during composition. Each runs only when its button is clicked, so
 * recomposing this screen never triggers navigation.
 */
@Composable
fun Second(
    giveUpClick: () -> Unit,
    continueCLick: () -> Unit
) {
    // The inner padding reported by the Scaffold goes only to the inner panel, not to the outer
    // column.
    Scaffold(
        topBar = { TopBar() },
        containerColor = WearbudsTheme.colors.backgroundGary
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The outer column has no background, so this 12dp strip shows the Scaffold's
            // backgroundGary color as a gap above the panel.
            Spacer(Modifier.height(12.dp))

            // The background is set before both paddings, so the panel color also fills the padded
            // area. The insets add up: with a 56dp top inset, the first text starts 86dp below the
            // panel's top edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(WearbudsTheme.colors.background)
                    .padding(innerPadding)
                    .padding(30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(R.string.set_the_earbuds_into_bluetooth_pairing_mode),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.displaySmall
                )

                Spacer(Modifier.height(35.dp))

                Text(
                    text = stringResource(R.string.first_make_sure_that_the_band_has_power_you_can_put_the_earbuds_back_into_the_band),
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.headlineMedium
                )

                Spacer(Modifier.height(35.dp))

                Text(
                    text = stringResource(R.string.take_out_the_earphones_and_tap_the_earphone_touch_area_logo_position_three_times_the_same_time),
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.headlineMedium
                )

                Spacer(Modifier.height(35.dp))

                Text(
                    text = stringResource(R.string.if_this_operation_cannot_be_completed_successfully),
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.headlineMedium
                )

                // The weighted spacer takes whatever height the texts leave free, which pins the
                // button row to the bottom of the panel. If the texts fill the whole height, the
                // spacer shrinks to zero.
                Spacer(modifier = Modifier.weight(1f))


                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Both buttons carry weight 1f, so they split the row width minus the 12dp gap
                    // equally. For example, a 300dp row gives each button 144dp.
                    OutlinedButtonW(
                        onClick = giveUpClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                    ) {
                        Text(stringResource(R.string.give_up),color = WearbudsTheme.colors.primary)
                    }

                    Spacer(Modifier.width(12.dp))


                    ButtonW(
                        onClick = continueCLick,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                    ) {
                        Text(stringResource(R.string.continue_str),color = WearbudsTheme.colors.background)
                    }

                }
            }
        }
    }
}

/**
 * No icon or click handler is passed, unlike the first screen's close action. Give-up uses the
 * primary color, while continue uses the background color.
 */
@Composable
private fun TopBar() {
    // The title text is read from resources on each composition, so it follows the current locale.
    MyAppBar(Modifier, stringResource(R.string.pairing))
}

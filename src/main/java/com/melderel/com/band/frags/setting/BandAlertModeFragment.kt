/*
 * Lets the user pick one of three reminder modes for the band and save it. The fragment keeps the
 * chosen index in Compose state, and the settings row shows the label at that index. Tapping the
 * row opens a selection dialog that updates the index. Tapping Save in the app bar passes the
 * current index to BandDataHelper.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TextButtonW
import com.melderel.factory_band.data.helper.device.BandDataHelper

/**
 * Screen for choosing the band's reminder mode from three options; the choice is only written to
 * BandDataHelper.setAlertMode when Save in the app bar is tapped.
 */
class BandAlertModeFragment : ComposeFragment() {
    // Resolved lazily: string resources are only available once the fragment is attached
    private val mode by lazy { listOf(getString(R.string.Bright_screen), getString(R.string.shock), getString(R.string.Vibrate_light)) }
    /**
     * Index into mode, so it must stay in 0..2; it starts at 0, the first option. It is Compose
     * state, so when the dialog callback assigns it, the row text recomposes.
     */
    private var selectMode by mutableStateOf(0)
    override fun onFirstInit() {
        super.onFirstInit()
        BandDataHelper.getAlertMode()
    }

    @Composable
    override fun InitView() {
        Content()
    }

    @Composable
    private fun Content() {
        // Save copies the local selection to BandDataHelper.setAlertMode; picking a value in the
        // dialog alone changes nothing on the band side.
        Scaffold(
            topBar = {
                MyAppBar(title = getString(R.string.Reminder_Mode),
                    actions = {
                        TextButtonW(onClick = { BandDataHelper.setAlertMode(selectMode) }) {
                            Text(
                                stringResource(R.string.save),
                                color = WearbudsTheme.colors.groupRadioSelect
                            )
                        }
                    })
            },
            containerColor = WearbudsTheme.colors.backgroundGary
        ) {
            // padding(it) applies the Scaffold's inner padding, so the row sits below the app bar
            // instead of under it.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(it), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                //警醒方式
                Row(
                    Modifier
                        .padding(top = 9.dp)
                        .fillMaxWidth()
                        .height(65.dp)
                        .background(WearbudsTheme.colors.background)
                        .clickable { openDialog() }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(id = R.string.module),
                        color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // The weighted spacer takes all the free width, pushing the current value and
                    // the arrow to the right edge.
                    Spacer(Modifier.weight(1f))
                    // Shows the label at the current index; for example, after the third option is
                    // picked, selectMode is 2 and this shows mode[2].
                    Text(
                        mode[selectMode],
                        color = WearbudsTheme.colors.textContent,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Spacer(Modifier.width(5.dp))
                    Icon(
                        painterResource(id = R.drawable.ico_go),
                        contentDescription = null,
                        tint = WearbudsTheme.colors.backgroundGary
                    )
                }

            }
        }
    }


    /**
     * Builds a new dialog on each tap and passes it the same list and current index. The index the
     * dialog returns therefore lines up with mode. Showing it through childFragmentManager ties
     * the dialog to this fragment.
     */
    fun openDialog() {
        SelectValueDialogFragment().apply {
            setDate(mode)
            setCurrentSelect(selectMode)
            setTitle(this@BandAlertModeFragment.getString(R.string.module))
            // Only updates the local selection; the band is untouched until Save is tapped.
            setOnSubmitClick {
                selectMode = it

            }
        }.show(childFragmentManager, "TAG")


    }


}

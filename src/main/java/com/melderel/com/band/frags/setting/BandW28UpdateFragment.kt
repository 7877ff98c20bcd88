/*
 * Shows a Compose firmware-update screen for a band and runs the update through
 * BandW28UpdateViewModel. The fragment arguments choose the path. In OTA mode, onFirstInit runs an
 * update check and then starts the update against the passed MAC straight away. Otherwise it calls
 * viewModel.start() and waits for a version string on the W20_VERSION_GET bus event, which
 * triggers checkUpdate. Results are written to Compose state fields, so each assignment recomposes
 * the screen, and updateCallback turns result codes into progress and finish handling for both
 * paths.
 */
package com.melderel.com.band.frags.setting

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.update.BandW28UpdateViewModel
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandW28UpdateFragment:ComposeFragment() {
    private val viewModel: BandW28UpdateViewModel by viewModels()
    /**
     * Read from the "isOtaMode" argument with a default of false; it decides which path
     * onFirstInit takes.
     */
    private var isOtaMode = false

    /**
     * These fields are state-backed and read by Content and UpdateView, so an assignment from a
     * view-model callback schedules a recomposition.
     */
    private var newVersion by mutableStateOf("")
    private var newVersionDes by mutableStateOf("")
    private var canUpdate by mutableStateOf(false)
    private var isUpdating by mutableStateOf(false)
    /**
     * Holds the last value passed to updateCallback; the inner bar width is progress/100f, so a
     * value of 45 fills 45% of the track.
     */
    var progress by mutableStateOf(0)
    /**
     * Status line under the bar; it is set to the initialization string on a tap and then to text
     * such as "45%" on each progress report.
     */
    var text by mutableStateOf("")
    /**
     * Read from the "mac" argument and used only for the OTA-mode update; it stays empty when the
     * argument is absent.
     */
    private var otaModeMac = ""

    @Composable
    override fun InitView() {
        Content()
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        // A null bundle keeps the defaults, so the non-OTA path runs.
        bundle?.let {
            isOtaMode = it.getBoolean("isOtaMode", false)
            otaModeMac = it.getString("mac", "")
        }
    }
    override fun onFirstInit() {
        super.onFirstInit()
        // The payload must be numeric text because it is parsed with toFloat; for example "1.5" is
        // checked as 1.5f, and the callback fills the version, the description and whether an
        // update exists.
        LiveEventBus.get("W20_VERSION_GET",String::class.java)
            .observe(this){
                viewModel.checkUpdate(it.toFloat()){res,version,des->
                    newVersion = version.toString()
                    canUpdate = res
                    newVersionDes = des
                }
            }
        if (isOtaMode){
            // Device is already in OTA mode: start updating right away
            viewModel.checkUpdate(BandSetting.getCurrentVersion(Factory.app().address).toFloat()){_, _, _ ->
                isUpdating = true
                canUpdate = true
                // The check's own result is ignored here: canUpdate is forced to true so
                // UpdateView shows, and startUpdate gets true and the argument MAC instead of the
                // stored address.
                viewModel.startUpdate(true,otaModeMac,updateCallback)
            }
        }else{
            // On this path the version to check is expected to arrive later through
            // W20_VERSION_GET.
            viewModel.start()
        }
    }

    // result: 0 started, 1 progress, 2 finished, -1 failed; value is the progress percentage
    private val updateCallback = { result: Int, value: Int ->
        when(result){
            0->{
                isUpdating = true
            }

            // For example, a value of 45 sets text to "45%". Progress is then set after every
            // code, including 2 and -1.
            1->{
                text = "$value%"
            }

            // The success dialog's callback finishes the hosting activity; clearing isUpdating
            // also removes the bar and the hints.
            2->{
                BandW26UpdateFragment.successDialog(childFragmentManager) {
                    requireActivity().finish()
                }
                isUpdating = false
            }

            -1->{
                // A failure only clears isUpdating, which hides the bar and enables the Update now
                // button again.
                isUpdating = false
            }
        }

        progress = value
    }


    @Composable
    private fun Content() {
        Column(
            Modifier
                .fillMaxSize()
                .background(WearbudsTheme.colors.backgroundGary),
            Arrangement.Top,
            Alignment.Start
        ){

            MyAppBar(title = stringResource(id = R.string.firmware_update), elevation = 0.dp)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Image(
                    painter = painterResource(id = R.drawable.ic_update),
                    contentDescription = null,
                    modifier = Modifier
                        .size(120.dp)
                )

                // Shows newVersion from the checkUpdate callback; it is empty until that callback
                // runs.
                Text(text = "${stringResource(id = R.string.current_version)}: $newVersion")

                // canUpdate starts false, so the latest-version text shows until a check reports
                // an update or OTA mode forces the flag.
                if (!canUpdate){
                    Text(text = stringResource(id = R.string.the_latest_version))
                }else{
                    UpdateView()
                }
            }

        }
    }

    @Composable
    private fun UpdateView(){
        // The button is disabled while isUpdating is set, so a second tap cannot start another
        // update. onClick sets the flag and the status text before startUpdate(false, connected
        // address).
        ButtonW(
            onClick = {
                isUpdating = true
                text = StringUtils.getString(R.string.device_initialization)
                viewModel.startUpdate(false,Factory.app().address,updateCallback)
            },
            modifier = Modifier.sizeIn(minWidth = 160.dp),
            enabled = !isUpdating,
            shape = CircleShape,
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            Text(text = stringResource(id = R.string.update_now))
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(1.dp)
                .background(WearbudsTheme.colors.line.copy(alpha = 0.4f))
        )

        Column(
            modifier = Modifier.fillMaxWidth(0.7f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(id = R.string.introduction_to_the_current_version))

            Text(text = newVersionDes)
        }


        Spacer(modifier = Modifier.height(25.dp))

        // The bar, the status text and the hints are composed only while an update runs.
        if (isUpdating){
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.7f)
                    .height(30.dp)
                    .clip(CircleShape)
                    .background(WearbudsTheme.colors.line.copy(alpha = 0.3f)),
                contentAlignment = Alignment.TopStart
            ){
                // The fill spans progress/100f of the track, so a progress of 0 shows an empty
                // track.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = progress/100f)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(WearbudsTheme.colors.primary)
                )
            }

            Text(text = text, style = MaterialTheme.typography.headlineSmall)

            Spacer(modifier = Modifier.height(25.dp))

            Column(
                modifier = Modifier.fillMaxWidth(fraction = 0.7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(id = R.string.please_wait_a_moment_please_make_sure), fontWeight = FontWeight.Bold)

                Text(text = stringResource(id = R.string.keep_wearbuds_close_to_the_phone))

                Text(text = stringResource(id = R.string.during_the_processdo_not_turn_off_the_bluetooth_or_disconnect))

                Text(text = stringResource(id = R.string.do_not_close_the_app_until_the_upgrade_finishes))

            }
        }
    }
}

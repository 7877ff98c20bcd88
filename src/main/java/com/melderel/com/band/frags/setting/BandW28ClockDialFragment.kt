/*
 * Shows a band's watch-face screen in Jetpack Compose: a scrolling page of dials with a details
 * overlay on top. All dial state comes from BandW28ClockDialViewModel as flows collected during
 * composition (dial lists, selected dial, update flag and progress). The fragment keeps one flag
 * of its own, detailsShow. Tapping a dial either opens a photo-dial editor screen or stores the
 * dial as selected and raises the overlay, whose button makes it current or sends it to the watch.
 * initData hands the fragment to the view model and onDestroy releases it, so those two calls
 * bracket the view model's work.
 */
package com.melderel.com.band.frags.setting

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.ui.view.ButtonW
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.common.Common
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.factory.Factory
import com.melderel.factory_band.presenter.setting.BandW28ClockDialViewModel
import com.melderel.factory_band.presenter.setting.W28ClockDial

class BandW28ClockDialFragment : ComposeFragment() {
    /**
     * Scoped to this fragment through viewModels, so it is shared by every composable below and
     * lives until the fragment is destroyed.
     */
    private val viewModel by viewModels<BandW28ClockDialViewModel>()


    @Composable
    override fun InitView() {
       Content()
    }

    override fun initData() {
        super.initData()
        // Runs after the base class setup, giving the view model this fragment before any of its
        // flows are needed for the screen.
        viewModel.initData(this)
    }

    override fun onFirstInit() {
        super.onFirstInit()

    }

    override fun onStop() {
        super.onStop()

    }



    override fun onDestroy() {
        super.onDestroy()
        // The only release point: onStop does nothing, so whatever the view model started keeps
        // running while the fragment is merely stopped.
        viewModel.release()
    }

    @Composable
    private fun Content() {
        val clockDialList = viewModel.clockDialList.collectAsState()
        val selectDial = viewModel.selectDial.collectAsState()
        val isUpdating = viewModel.isUpdating.collectAsState()
        // Swallow back presses while an update is running
        BackHandler(isUpdating.value) { }
        // The overlay is the Box's second child, so it is drawn over the full-screen dial list
        // rather than beside it.
        Box(Modifier.fillMaxSize()) {
            AllDial(clockDialList.value)
            AnimatedVisibility(
                visible = detailsShow && selectDial.value != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                DialDetails(selectDial.value!!)
            }
        }

    }

    /**
     * Compose state held in the fragment, not the view model, so a new fragment instance starts
     * with the overlay closed; dialItemClick sets it and a tap on the dimmed backdrop clears it.
     */
    private var detailsShow by mutableStateOf(false)

    /**
     * 表盘详情
     */
    @Composable
    private fun DialDetails(dial: W28ClockDial) {
        val isUpdating = viewModel.isUpdating.collectAsState()
        val updateProgress = viewModel.updateProgress.collectAsState()
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = .55f))
                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    // A tap on the backdrop is ignored during an update, so the progress bar stays
                    // on screen until the update ends.
                    if (isUpdating.value) return@clickable
                    detailsShow = false
                }, contentAlignment = Alignment.Center
        ) {

            CardW(
                Modifier
                    .fillMaxWidth(0.8F)
                    .clickable(false, onClick = {}),
                shape = MaterialTheme.shapes.large
            ) {
                dialDetailsCardContent(dial, isUpdating, updateProgress)
            }

        }

    }

    /**
     * 所有表盘
     */
    @Composable
    private fun AllDial(list: List<W28ClockDial>) {
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier
                .fillMaxSize()
                .systemBarsPadding()) {
                MyAppBar(title = stringResource(R.string.watch_face))
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(WearbudsTheme.colors.backgroundGary)
                        .verticalScroll(rememberScrollState())
                ) {
                    ListTitle(title = stringResource(R.string.locat_watch))
                    LocalDialList()
                    ListTitle(title = stringResource(R.string.Album_watch_face))
                    PhotoDialList()
                    // The server list, the only use of the list parameter, is added only when
                    // Common.Channel.isWearbuds is true.
                    if (Common.Channel.isWearbuds){
                        ListTitle(title = stringResource(R.string.more_watch_face))
                        DialList(list)
                    }
                }
            }

        }
    }

    @Composable
    private fun ListTitle(title: String) {
        // A fixed 52dp box with the text aligned bottom-start puts the title just above the
        // section's items, with the spare height as space before it.
        Box(Modifier.Companion
            .height(52.dp)
            .padding(start = 20.dp)) {
            Text(
                title,
                modifier = Modifier.align(Alignment.BottomStart),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.displaySmall
            )
        }
    }

    @Composable
    private fun LocalDialList() {
        val list = viewModel.localClockDialList.collectAsState()
        // Collected from the view model, so this section recomposes whenever that list changes.
        DialList(list.value)
    }

    @Composable
    private fun PhotoDialList() {
        val list = run {
            val model = Factory.bluetoothManager.currentConnectDeviceModel
            // W28PRO and W30 get a single slot with the w28p picture; any other model gets three
            // slots, top, center and bottom. Ids come from the index plus one, so the three slots
            // are ids 1, 2 and 3.
            if (model != DeviceModel.All.W28PRO && Factory.bluetoothManager.currentConnectDeviceModel != DeviceModel.All.W30) {
                listOf(
                    com.melderel.com.band.R.drawable.dial_edit_function_clock_top,
                    com.melderel.com.band.R.drawable.dial_edit_function_clock_center,
                    com.melderel.com.band.R.drawable.dial_edit_function_clock_bottom,
                ).mapIndexed { index: Int, icon: Int ->
                    W28ClockDial(fileUrl = "", previewUrl = "", isLocal = false, id = index + 1, previewId = icon)
                }
            } else {
                listOf(
                    com.melderel.com.band.R.drawable.dial_edit_function_clock_top_w28p,
                ).mapIndexed { index: Int, icon: Int ->
                    W28ClockDial(fileUrl = "", previewUrl = "", isLocal = false, id = index + 1, previewId = icon)
                }
            }
        }

        DialList(list)
    }

    @Composable
    private fun DialList(list: List<W28ClockDial>) {
        FlowRow(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
           // Each item takes 0.32 of the row width, so three fit in a row (0.96) and a fourth
           // wraps to the next line.
           list.forEach { DialItem(it) }
        }
    }

    @Composable
    private fun DialItem(dial: W28ClockDial) {
        CardW(
            onClick = { dialItemClick(dial)},
            modifier = Modifier.fillMaxWidth(0.32F),
            shape = MaterialTheme.shapes.large,
        ) {
            dialItemContent(dial)
        }

    }

    /**
     * A photo dial (no file, not on the watch) opens its editor: the W28 one with its clock
     * position, the W28PRO/W30 one; any other dial opens its details.
     */
    private fun dialItemClick(dial: W28ClockDial) {
        // Photo slots never reach the overlay; the editor opens as a separate screen and the
        // method returns before any selection is stored.
        if (!dial.isLocal && dial.fileUrl.isEmpty()) {
            val model = Factory.bluetoothManager.currentConnectDeviceModel
            if (model == DeviceModel.All.W28PRO || model == DeviceModel.All.W30) {
                BaseActivity.show(requireContext(), BandW28PClockPhotoDialFragment::class.java)
            } else {
                BaseActivity.show(requireContext(), BandW28ClockPhotoDialFragment::class.java,
                    Bundle().apply { putInt("align", dial.id) })
            }
            return
        }
        // The selection is set before the flag, so by the time the overlay becomes visible a dial
        // is already selected.
        viewModel.selectDial.value = dial
        detailsShow = true
    }

    /**
     * The dial's preview: its bundled picture when it has one, else the picture at previewUrl.
     */
    @Composable
    private fun dialItemContent(dial: W28ClockDial) {
        val previewId = dial.previewId
        // A previewId of 0 counts as no picture, just like null, and the dial falls through to
        // loading previewUrl with Coil.
        if (previewId != null && previewId != 0) {
            Image(painterResource(previewId), null, Modifier.fillMaxWidth().aspectRatio(1f))
        } else {
            AsyncImage(model = dial.previewUrl, contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f))
        }
    }

    /**
     * Details of the chosen dial: a dial already on the watch is made current, any other is
     * downloaded and sent to the watch, with its progress shown while that runs.
     */
    @Composable
    private fun dialDetailsCardContent(dial: W28ClockDial, isUpdating: State<Boolean>, updateProgress: State<Float>) {
        Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            dialItemContent(dial)
            if (isUpdating.value) {
                // The view model's progress is on a 0 to 100 scale, so it is divided by 100 for
                // the indicator's 0 to 1 range; 42.7 gives a 0.427 bar.
                LinearProgressIndicator(progress = { updateProgress.value / 100f },
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp))
                // toInt drops the fraction, so 42.7 shows as "42%".
                Text("${updateProgress.value.toInt()}%", color = WearbudsTheme.colors.textContent)
            } else {
                // The button is replaced by the progress bar while isUpdating is true, so it
                // cannot start a second update during the first.
                ButtonW(onClick = {
                    if (dial.isLocal) viewModel.chooseClockDial(dial) else viewModel.useDial(dial)
                }, modifier = Modifier.fillMaxWidth().padding(top = 20.dp)) {
                    Text(stringResource(R.string.Set_dial))
                }
            }
        }
    }
}

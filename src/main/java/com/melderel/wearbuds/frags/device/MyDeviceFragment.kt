/*
 * Shows the user's bound devices as a scrollable Compose screen and lets them switch the current
 * device, remove a device or go to the add-device page. The device list comes from an
 * activity-scoped DeviceViewModel, whose dataList flow drives recomposition. The first card is
 * shown as the current device and the rest as bound devices. Delete mode is a flag in a
 * fragment-scoped MyDeviceViewModel, toggled from the top bar. Each switch or remove asks for
 * confirmation in a TipsDialogFragment before running its action object. On first init the
 * fragment starts the shared view model and subscribes it to battery events and Bluetooth
 * connection state.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.presenter.device.DeviceViewModel
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * Host of the device list; whether the host activity is a BaseActivity decides both the background
 * gradient and whether a back button is drawn.
 */
class MyDeviceFragment : ComposeFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * device list.
     */
    internal val viewModel: DeviceViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Scoped to this fragment only, so delete mode is reset whenever a new fragment instance is
     * made.
     */
    internal val stateViewModel: MyDeviceViewModel by viewModels()

    // Asks for confirmation before removing the device with the given MAC
    internal val removeCallback: (String) -> Unit = { deviceMac ->
        TipsDialogFragment()
            .setTitle(StringUtils.getString(R.string.are_you_remove_this_device))
            .setContent(StringUtils.getString(R.string.all_the_data_on_your_band_will_be_erased_once_you_remove_it_from_your_account_))
            .setCancelButtonTextColor(ColorUtils.getColor(R.color.colorPrimary))
            .setEnterButtonTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
            .setOnEnterClick(null) {
                // Runs only after the user taps the dialog's enter button; cancelling leaves the
                // device bound.
                DeleteBindDeviceAction(this, deviceMac).invoke()
            }
            .show(childFragmentManager, "tag")
    }

    // Asks for confirmation before making the device with the given MAC the current one
    internal val updateUsed: (String) -> Unit = { deviceMac ->
        TipsDialogFragment()
            .setTitle(getString(R.string.switch_the_device_to_the_currently_used_device))
            .setContent(getString(R.string.whether_to_switch_the_device_as_the_currently_used_device_and_the_application_data_will_show_the_device_data_after_switching))
            .setCancelButtonTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
            .setEnterButtonTextColor(ColorUtils.getColor(R.color.colorPrimary))
            .setOnEnterClick(StringUtils.getString(R.string.confirm)) {
                // Runs only on confirm; the dialog's enter button uses the confirm string as its
                // text.
                MyDeviceFragmentDisconnectAction(this, deviceMac).invoke()
            }
            .show(childFragmentManager, "tag")
    }


    @Composable
    override fun InitView() {
        // The gradient runs from the top-left corner to the bottom-right (Offset.Zero to
        // Offset.Infinite). Under a BaseActivity every stop is backgroundGary, so it is flat.
        // Otherwise the fixed colour at the corner fades into backgroundGary by the midpoint, and
        // the second half stays flat.
        Box(
            Modifier.fillMaxSize()
                .background(
                    Brush.linearGradient(
                        0f to if (requireActivity() is BaseActivity) WearbudsTheme.colors.backgroundGary else Color(
                            0x3300C9AE
                        ),
                        0.5f to WearbudsTheme.colors.backgroundGary,
                        1f to WearbudsTheme.colors.backgroundGary,
                        start = Offset.Zero,
                        end = Offset.Infinite
                    )
                )
        ) {
            Content()
        }
    }

    /**
     * viewModel.start() is called before initBuds registers the subscriptions that feed the same
     * view model.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.start()
        initBuds()
    }

    private fun initBuds() {
        // A sticky observer gets the last posted ELECTRICITY_GET value at once on subscribing, so
        // a value posted before this fragment existed still reaches viewModel.observer; it is
        // bound to this fragment's lifecycle.
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java)
            .observeSticky(this, viewModel.observer)
        // Collected in lifecycleScope, so collection stops when the fragment is destroyed; each
        // connection-state emission goes to a BleStateCollector holding this fragment.
        lifecycleScope.launch {
            Factory.bluetoothManager.connectState.collect(BleStateCollector(this@MyDeviceFragment))
        }
    }

    @Composable
    private fun Content() {

        // Starts as an empty list until the flow emits, so at first only the add-device card is
        // drawn.
        val data by viewModel.dataList.collectAsState(emptyList())

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBar()
            },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) {
            Column(
                Modifier
                    .padding(it)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Example: with one card only this group appears; with three cards the first
                // appears here and the other two under bound devices.
                if (data.isNotEmpty()) {
                    GroupItem(title = stringResource(R.string.now_use_device)) {
                        nowUseDeviceItems(data)
                    }
                }


                // Needs at least two cards; this guard also keeps subList(1, size) in
                // boundDeviceItems from running on an empty list.
                if (data.size > 1) {
                    GroupItem(title = stringResource(R.string.bound_devices)) {
                        boundDeviceItems(data)
                    }
                }
                Spacer(Modifier.height(20.dp))

                // Always drawn, even when no device is bound.
                AddNewDevice()

                Spacer(Modifier.height(50.dp))
            }
        }
    }

    @Composable
    private fun AddNewDevice() {
        // Opens AllDeviceFragment through BaseActivity.show using this fragment's context.
        CardW(
            onClick = {
                BaseActivity.show(context, AllDeviceFragment::class.java)
            },
            Modifier
                .fillMaxWidth(0.95f)
                .height(120.dp),
            shape = MaterialTheme.shapes.large
        ) {
            addNewDeviceContent()
        }

    }

    @Composable
    private fun TopBar() {
        Box(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(52.dp)
                .padding(horizontal = 12.dp, vertical = 0.dp)
        ) {

            // The back button finishes the host activity, so it is drawn only when this fragment
            // has a BaseActivity of its own.
            if (requireActivity() is BaseActivity) {
                IconButton(
                    modifier = Modifier.align(Alignment.CenterStart),
                    onClick = {
                        requireActivity().finish()
                    }
                ) {
                    backIcon()
                }
            }


            Text(
                text = stringResource(id = R.string.my_device),
                modifier = Modifier.align(Alignment.Center),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.displaySmall
            )
            // The delete-mode toggle appears only when Factory.app().address is non-empty; each
            // tap flips isDeleteMode, and the icon changes to btn_close while the mode is on.
            if (Factory.app().address.isNotEmpty()) {
                IconButton(
                    onClick = {
                        stateViewModel.isDeleteMode = !stateViewModel.isDeleteMode
                    },
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(
                        painterResource(if (stateViewModel.isDeleteMode) R.drawable.btn_close else R.drawable.ic_lajitong),
                        null
                    )
                }
            }
        }
    }

    @Composable
    private fun GroupItem(title: String, content: @Composable ColumnScope.() -> Unit) {
        // 0.95 of the width leaves side margins; spacedBy puts 12 dp between the title and each
        // item.
        Column(
            Modifier
                .fillMaxWidth(0.95f)
                .padding(vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                Modifier.padding(horizontal = 8.dp),
                color = WearbudsTheme.colors.text999,
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Light)
            )

            content()

        }
    }


    // the current device: the first card of the list
    @Composable
    private fun nowUseDeviceItems(data: List<DeviceCard>) {
        // getOrNull returns null on an empty list, so nothing is drawn instead of throwing.
        data.getOrNull(0)?.apply {
            // deviceUsed is true only for this first card; bound devices pass false.
            DeviceItem(this, stateViewModel.isDeleteMode, true, updateUsed, removeCallback)
        }
    }

    // every card after the first one
    @Composable
    private fun boundDeviceItems(data: List<DeviceCard>) {
        // Precondition: data must not be empty, since subList(1, 0) throws. With one card the
        // range is empty and nothing is drawn.
        data.subList(1, data.size).forEach {
            DeviceItem(it, stateViewModel.isDeleteMode, false, updateUsed, removeCallback)
        }
    }

    /**
     * Declared on BoxScope so the row can use align to centre itself in the card.
     */
    @Composable
    private fun BoxScope.addNewDeviceContent() {
        Row(
            modifier = Modifier.align(Alignment.Center).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.add_new_devices),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.width(8.dp))
            Icon(Icons.Rounded.AddCircleOutline, null, Modifier.size(32.dp), tint = WearbudsTheme.colors.textPrimary)
        }
    }

    @Composable
    private fun backIcon() {
        Icon(painterResource(R.drawable.ic_navbar_back_nor), null)
    }

    // The remove button beside a card in delete mode; the 22 dp padding applies to the button
    @Composable
    private fun DeleteButton(card: DeviceCard, removeDevice: (mac: String) -> Unit) {
        // The click handler is a DeviceItemRemoveAction built from the remove callback and this
        // card.
        IconButton(
            modifier = Modifier.padding(horizontal = 22.dp),
            onClick = DeviceItemRemoveAction(removeDevice, card)
        ) {
            Icon(painterResource(R.drawable.ico_remove), null, tint = Color.Unspecified)
        }
    }

    /**
     * Draws one device row: an animated delete button followed by a card whose content comes from
     * DeviceItemCardContent.
     */
    @Composable
    fun DeviceItem(
        card: DeviceCard,
        deleteMode: Boolean = false,
        deviceUsed: Boolean = true,
        updateDevice: (mac: String) -> Unit = {},
        removeDevice: (mac: String) -> Unit = {}
    ) {
        // Eleven battery drawables, the last two the same; the table is handed to
        // DeviceItemCardContent, which picks from it.
        val images: IntArray = intArrayOf(
            R.drawable.my_ic_battery1,
            R.drawable.my_ic_battery2,
            R.drawable.my_ic_battery3,
            R.drawable.my_ic_battery4,
            R.drawable.my_ic_battery5,
            R.drawable.my_ic_battery6,
            R.drawable.my_ic_battery7,
            R.drawable.my_ic_battery8,
            R.drawable.my_ic_battery9,
            R.drawable.my_ic_battery10,
            R.drawable.my_ic_battery10
        )

        // clipToBounds cuts the delete button off at the row's edges while it animates in or out.
        Row(
            modifier = Modifier.clipToBounds(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button enters and leaves with AnimatedVisibility's default animation each time
            // deleteMode changes.
            AnimatedVisibility(visible = deleteMode) {
                DeleteButton(card, removeDevice)
            }

            // The Row measures the delete button first, so this card fills only the width left
            // after it.
            CardW(
                modifier = Modifier.fillMaxWidth(1.0f),
                shape = MaterialTheme.shapes.large
            ) {
                Column {
                    // Builds the card content object and invokes it at once in this Column,
                    // passing the fragment and the switch callback.
                    DeviceItemCardContent(card, deviceUsed, images, this@MyDeviceFragment, updateDevice).run { invoke() }
                }
            }
        }
    }


}

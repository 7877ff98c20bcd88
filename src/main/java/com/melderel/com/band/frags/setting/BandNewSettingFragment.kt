/*
 * Builds a Compose settings screen for a band: a scrolling list of grouped setting rows under a
 * header card that shrinks as the list scrolls. The fragment feeds Bluetooth connection changes
 * and bus events into the view model's fields, such as the connection flag, battery values and
 * item groups, and the composables read those fields to decide what to draw. Content owns one
 * ScrollState and passes it to Head, which turns the scroll offset into a capped offset, a
 * collapsed or expanded state and a measured card height. Tapping a row opens its fragment or
 * activity, is refused with a toast while disconnected, or starts a weather sync that runs behind
 * a waiting dialog.
 */
package com.melderel.com.band.frags.setting

import android.Manifest
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.R
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.widget.shaderBackground
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BandNewSettingFragment : ComposeFragment() {

    /**
     * NewInstanceFactory builds the model reflectively, so BandSettingViewModel must keep a public
     * no-argument constructor; the instance is scoped to this fragment.
     */
    internal val viewModel: BandSettingViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * headHeight is used twice: as the empty space reserved at the top of the list in Content, and
     * as the header card's full height in Head. Keeping the two equal stops the first group from
     * starting hidden under the expanded header.
     */
    private val headHeight = 250.dp
    /**
     * The collapsed header height. Head stops shrinking the card once the scroll offset reaches
     * headHeight minus this value, which is 194dp.
     */
    private val actionBarHeight = 56.dp

    /**
     * Lazy, so requireContext is only called the first time syncWeather needs the dialog, after
     * the fragment is attached, and the same dialog is reused afterwards.
     */
    private val dialog: WaitingDialog by lazy {
        WaitingDialog(requireContext())
    }


    @Composable
    override fun InitView() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shaderBackground(Color(0xFF63C0B4))
                ,
            contentAlignment = Alignment.TopCenter
        ) {
            Content()
        }
    }


    /**
     * Bus observers are registered here rather than in initData, so they are added only on the
     * first init, while initData can refresh the screen again.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        initBus()
    }

    /**
     * Refreshes the model's state and asks the band for its battery level. The level comes back
     * asynchronously through the ELECTRICITY_GET event observed in initBus, not as a return value.
     */
    override fun initData() {
        super.initData()
        viewModel.updateData()
        BandDataHelper.getElectricity()
    }

    private fun initBus() {

        // Runs in lifecycleScope, so collection stops when the fragment's lifecycle is destroyed.
        // Each connection-state emission first refreshes the view model in onEach, then reaches
        // BleStateCollector.
        lifecycleScope.launch {

            Factory.bluetoothManager.connectState.onEach {
                viewModel.updateData()
            }.collect(BleStateCollector(this@BandNewSettingFragment))

        }

        // observeSticky delivers the last posted battery map even if it was posted before this
        // observer was registered. The map is keyed by device address. If the current address is
        // missing, or its value is null, the battery shows as 0.
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java).observeSticky(this) {
            val electricity = it as Map<String, Int>
            viewModel.bandBattery = (
                if (electricity.containsKey(Factory.app().address))
                    electricity[Factory.app().address] ?: 0 else 0)
        }

        // The left and right levels are formatted as, for example, left 80 and right 75 giving "L
        // 80% R 75%". HeadContent appends this text after the band battery.
        LiveEventBus.get("TWS_SETTING_GET", TWSSetting::class.java).observe(this) {
            viewModel.errBattery = ("L ${it.leftBattery}% " + "R " + "${it.rightBattery}%")
        }

    }

    /**
     * The header is drawn after the Column in the same Box, so it overlays the list. The list's
     * top spacer of headHeight makes room for it.
     */
    @Composable
    private fun Content() {

        val scrollState = rememberScrollState()

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .statusBarsPadding()
                    .clip(MaterialTheme.shapes.large)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                Spacer(Modifier.height(headHeight))

                // Groups in needConnectItem animate in and out with the connection state. Groups
                // in allowShowItem below them are always shown.
                AnimatedVisibility(visible = viewModel.isConnect) {

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {

                        viewModel.needConnectItem.entries.forEach {

                            GroupItem(group = it)

                        }

                    }

                }

                viewModel.allowShowItem.entries.forEach {

                    GroupItem(group = it)

                }

                RemoveButton()

            }

            // head
            Head(this, viewModel.isConnect, scrollState)

        }

    }

    /**
     * The device is removed only when OK is pressed in the confirmation dialog. Cancel passes a
     * null action, so it only closes the dialog.
     */
    @Composable
    private fun RemoveButton() {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp),
            contentAlignment = Alignment.Center
        ) {

            val colors = ButtonDefaults.buttonColors(
                containerColor = WearbudsTheme.colors.background
            )

            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                onClick = {

                    //移除
                    TipsDialogFragment()
                        .setTitle(getString(R.string.are_you_remove_this_device))
                        .setContent(getString(R.string.all_the_data_on_your_band_will_be_erased_once_you_remove_it_from_your_account_))
                        .setOnEnterClick(getString(R.string.ok)) {
                            RemoveDeviceAction()
                        }
                        .setOnCancelClick(getString(R.string.cancel), null)
                        .show(childFragmentManager,
                            TipsDialogFragment::class.java.name)

                },
                shape = MaterialTheme.shapes.large,
                colors = colors,
                elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 0.dp,
                    pressedElevation = 0.dp),
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.ico_remove),
                    tint = WearbudsTheme.colors.onError,
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(10.dp))

                Text(text = stringResource(id = R.string.remove),
                    style = MaterialTheme.typography.headlineMedium,
                    color = WearbudsTheme.colors.onError,
                    fontWeight = FontWeight.Bold)


            }

        }

    }

    /**
     * Wraps the animation State objects in delegated properties, so each read of alpha or
     * elevation reads the State's current value at that moment. The values are not copied when the
     * holder is built.
     */
    private class TransitionHead(
        alpha: State<Float>,
        fontSize: State<Float>,
        fontWeight: State<Int>,
        elevation: State<Dp>
    ) {
        val alpha by alpha

        val fontSize by fontSize

        val fontWeight by fontWeight

        val elevation by elevation
    }

    /**
     * Top means the header is fully collapsed. In that state the header's content fades to alpha 0
     * and the card gains 12dp of elevation. When expanded, the content is opaque and the card sits
     * flat at 0dp.
     */
    @Composable
    private fun updateTransitionHead(state: HeadState): TransitionHead {

        val transition = updateTransition(state, label = "")

        val alpha = transition.animateFloat(
            transitionSpec = { tween() }, label = ""
        ) {
            when (it) {
                HeadState.Top -> {
                    0f
                }
                else -> {
                    1f
                }
            }
        }

        val fontSize = transition.animateFloat(
            transitionSpec = { tween() }, label = ""
        ) {
            when (it) {
                HeadState.Top -> {
                    20f
                }
                else -> {
                    28f
                }
            }
        }

        val fontWeight = transition.animateInt(
            transitionSpec = { tween() }, label = ""
        ) {
            when (it) {
                HeadState.Top -> {
                    500
                }
                else -> {
                    200
                }
            }
        }

        val elevation = transition.animateDp(
            transitionSpec = { tween() }, label = ""
        ) {
            when (it) {
                HeadState.NoTop -> {
                    0.dp
                }
                else -> {
                    12.dp
                }
            }
        }

        // Keyed on the transition, so the same holder survives recompositions. Because the holder
        // reads its States lazily, it still reflects every animation frame.
        return remember(transition) { TransitionHead(alpha, fontSize, fontWeight, elevation) }
    }

    @Composable
    private fun Head(scope: BoxScope, isConnect: Boolean = false,
                     state: ScrollState) {


        // The dp sizes are converted to pixels because ScrollState.value is measured in pixels.
        val actionBarHeightPx = with(LocalDensity.current) { actionBarHeight.toPx() }

        val headHeightPx = with(LocalDensity.current) { headHeight.toPx() }

        // scroll offset, capped so the header shrinks no further than the action bar height
        val scrollState: State<Float> = remember {
            // Example at density 3: headHeightPx is 750 and actionBarHeightPx is 168, so the cap
            // is 582. A scroll of 300 gives 300, and a scroll of 900 gives 582.
            derivedStateOf { minOf(state.value.toFloat(), headHeightPx - actionBarHeightPx) }
        }

        val isTopState: State<Boolean> = remember {
            // Becomes true exactly when the capped offset reaches the cap, which is the point
            // where the card has shrunk to actionBarHeight.
            derivedStateOf { scrollState.value >= headHeightPx - actionBarHeightPx }
        }

        val head = updateTransitionHead(state = if (isTopState.value) HeadState.Top else HeadState.NoTop)


        val connectAlpha = animateFloatAsState(targetValue = if (isConnect) 1f else 0f,
            animationSpec = tween(durationMillis = 600), label = "")

        CardW(
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth(0.95f)
                    .statusBarsPadding()
                    .layout { measurable, constraints ->
                        val height = (headHeight * (1f - (scrollState.value / headHeightPx)))
                        // Setting minHeight and maxHeight to the same value forces the card to
                        // exactly the computed height, whatever its content asks for.
                        val placeable = measurable.measure(constraints.copy(minHeight = height.roundToPx(),
                            maxHeight = height.roundToPx()))
                        layout(width = placeable.width, height = placeable.height) {
                            placeable.placeRelative(0, 0)
                        }

                    }.align(Alignment.TopCenter)
            },
            shape = MaterialTheme.shapes.large,
            elevation = head.elevation,
        ) {

            // Content fades with head.alpha: it is fully visible while the header is expanded and
            // invisible once it is collapsed.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(head.alpha),
                contentAlignment = Alignment.CenterStart
            ) {
                HeadContent(isConnect = isConnect)
            }

        }

    }

    @Composable
    private fun HeadContent(isConnect: Boolean) {

        // requiredHeight keeps this column at 160dp even when the card is shorter, so the text is
        // not squeezed during collapse.
        Column(
            modifier = Modifier
                .padding(start = 18.dp)
                .requiredHeight(160.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "My ${DeviceModel.mainTitleShow[Setting.bandLastDeviceModel]}",
                color = Color(0xFF005B4F),
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
            )

            //已连接
            if (isConnect) {
                TextWithIcon(
                    icon = R.drawable.setting_ic_bluetooth_connection,
                    value = StringUtils.getString(R.string.connected),
                    color = Color(0xFF005B4F)
                )
            } else {
                //已断开
                TextWithIcon(
                    icon = R.drawable.setting_ic_bluetooth_disconnect,
                    value = stringResource(id = R.string.disconnected),
                    color = Color(0xFF9A9A9A)
                )
            }

            // When connected, a battery line is shown. When disconnected, a reconnect button takes
            // its place.
            if (isConnect) {
                //已连接,可以查看设备电量
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.battery),
                        color = Color(0xFF005B4F),
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    // Combines both battery fields, for example bandBattery 60 with errBattery "L
                    // 80% R 75%" shows "60% L 80% R 75%".
                    TextWithIcon(
                        icon = R.drawable.setting_battery_wristband,
                        value = "${viewModel.bandBattery}% " + viewModel.errBattery,
                        style = MaterialTheme.typography.headlineSmall,
                        color = Color(0xFF005B4F)
                    )
                }
            } else {
                //未连接，尝试重连
                ButtonW(
                    onClick = {
                        viewModel.reConnect { viewModel.updateData() }
                    },
                    elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 0.dp,
                        pressedElevation = 0.dp),
                    shape = CircleShape,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.reconnect),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

    }

    /**
     * The 14dp icon is tinted with the same color as the text, so both switch together between the
     * connected and disconnected colors.
     */
    @Composable
    private fun TextWithIcon(
        modifier: Modifier = Modifier,
        @DrawableRes icon: Int,
        value: String,
        style: TextStyle = MaterialTheme.typography.headlineMedium,
        color: Color
    ) {

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = color)
            Spacer(modifier = Modifier.width(5.dp))
            Text(text = value, color = color, style = style)
        }

    }

    @Composable
    private fun GroupItem(group: Map.Entry<String, List<SettingModel>>) {

        CardW(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The first row of each group gets the line_96 color and every later row gets
                // line_9B. SettingItem uses this color only as the icon tint.
                group.value.forEachIndexed { index, it ->
                    SettingItem(model = it,
                        if (index == 0) WearbudsTheme.colors.line_96
                        else WearbudsTheme.colors.line_9B)
                }

            }

        }

    }

    /**
     * Shows one 70dp row. The trailing arrow is shown only when the row has a fragment or activity
     * target, and the same test decides the content text color.
     */
    @Composable
    private fun SettingItem(
        model: SettingModel,
        color: Color
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(WearbudsTheme.colors.background)
                .clickable {

                    //当未连接设备时，提示需重新连接设备才能使用
                    if (!viewModel.isConnect &&
                        (model.fragClx != null || model.activityClx != null)) {
                        ToastUtils.showShort(R.string.please_reconnect_the_band_to_your_device_and_retry)
                        return@clickable
                    }

                    // The fragment check and the activity check are independent, so a model with
                    // both targets set opens both.
                    model.fragClx?.let {
                        BaseActivity.show(requireContext(), it, model.bundle, model.fullScreen)
                    }

                    model.activityClx?.let {

                        startActivity(Intent(requireContext(), it).apply {
                            putExtras(model.bundle)
                        })

                    }

                    // The weather row is identified by comparing its title with the localized
                    // string. The model's title must match that resource exactly for the sync to
                    // run.
                    if (model.title == StringUtils.getString(R.string.sync_weather_now)) {
                        syncWeather()
                    }

                }
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // An icoRes of 0 means no icon, and the 10dp spacer is skipped with it, so the title
            // starts at the row padding.
            if (model.icoRes != 0) {
                Icon(
                    painter = painterResource(model.icoRes),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp),
                    tint = color
                )

                Spacer(modifier = Modifier.width(10.dp))
            }

            Text(text = model.title)

            // The weighted spacer takes all the free width, pushing the content text and the arrow
            // to the row's end.
            Spacer(Modifier.weight(1f))

            model.content?.let {

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(text = it,
                        color = if (model.fragClx == null && model.activityClx == null)
                            WearbudsTheme.colors.textABAB
                        else WearbudsTheme.colors.textContent,
                        style = MaterialTheme.typography.headlineSmall)

                    // The new-version badge appears only on the firmware update row, and only
                    // while BandSetting reports that an update is needed.
                    if (BandSetting.getNeedUpdate() && model.title == StringUtils.getString(R.string.firmware_update)) {
                        Image(painterResource(R.drawable.ic_xin_banben), null)
                    }
                }

            }

            if (model.fragClx != null || model.activityClx != null) {
                Spacer(modifier = Modifier.width(10.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ico_go),
                    contentDescription = null,
                    tint = WearbudsTheme.colors.line
                )
            }

        }

    }

    /**
     * The location permission request is asynchronous and both callbacks are empty. setWeather
     * below is called right away, without waiting for the user's answer.
     */
    private fun syncWeather() {

        //软件依赖部分权限
        PermissionUtils.permission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                }
            })
            .request()

        //打开进度窗口
        if (!dialog.isShowing) dialog.show()

        //发送到手环
        BandDataHelper.setWeather { success, message ->

            //关闭进度窗口
            dialog.dismiss()
            //提示结果
            ToastUtils.showShort(message)
        }

    }

}

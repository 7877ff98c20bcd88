/*
 * Renders the device screen as a scrolling column. Its first item is a two-column grid of device
 * cards followed by a tile for adding a device, and a divider labelled MORE follows when the news
 * data is not empty. MyDeviceLayout collects the device list from DeviceViewModel and passes it,
 * with the click callbacks, to MyAllDevice, which wraps each card's index and data into per-card
 * lambdas for DeviceItem. Each card chooses its bottom row from fields of its DeviceCard:
 * ConnectBottom shows battery level and a link icon, and DisconnectBottom shows a reconnect
 * button. User actions leave only through the callbacks, and the shown code never edits the device
 * list.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.LinkOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.NetworkImage
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.presenter.device.DeviceViewModel
import com.melderel.operation.args.news.NewsViewModel
import com.melderel.wearbuds.R
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.insets.statusBarsPadding
import java.util.Locale

/**
 * Hosts the device grid inside a Scaffold, and forwards the callbacks untouched to MyAllDevice.
 */
@Composable
fun MyDeviceLayout(
    topBar:  @Composable
    (devicesListState: LazyListState) -> Unit = {},

    itemClick: (Boolean) -> Unit,
    reconnectClick: (Boolean, DeviceCard) -> Unit,
    addDeviceClick: () -> Unit,
    removeDeviceCallback: (devicesName: String) -> Unit,
    viewModel: DeviceViewModel
) {
    // Remembered here and passed to both topBar and LazyColumn, so the bar is given the same
    // scroll state that the list uses.
    val devicesListState = rememberLazyListState()
    // viewModel() returns the NewsViewModel held by the current ViewModelStoreOwner, creating it
    // on the first call and reusing it on recomposition.
    val newsViewModel: NewsViewModel = viewModel()

    // Read as a plain value during composition, and used below only to decide whether the divider
    // item is added.
    val newsLiveData = newsViewModel.newsLiveData
    // Starts from an empty list, so the grid shows only the add tile until the Flow emits.
    val data by viewModel.dataList.collectAsState(emptyList())

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            topBar(devicesListState)
        },
        backgroundColor = WearbudsTheme.colors.backgroundGary,
    ) {
        LazyColumn(state = devicesListState) {
            // The whole grid sits in one lazy item, so FlowRow composes every device card at once
            // and the LazyColumn only provides scrolling.
            item {
                MyAllDevice(data, itemClick, reconnectClick, removeDeviceCallback, addDeviceClick)
            }

            // The divider is added only while newsLiveData is not empty. Otherwise the column ends
            // after the grid.
            if (newsLiveData.isNotEmpty()) {
                item {
                    Dividing()
                }
            }
        }

    }
}

/**
 * Lays out the device cards in a FlowRow and always ends with the add tile, so an empty list still
 * shows one tile.
 */
@Composable
internal fun MyAllDevice(
    data: List<DeviceCard>,
    itemClick: (Boolean) -> Unit,
    reconnectClick: (Boolean, DeviceCard) -> Unit,
    removeDeviceCallback: (devicesName: String) -> Unit,
    addDeviceClick: () -> Unit,
) {
    FlowRow {
        // Index 0 marks the first card, which gets a bold name. That same flag is passed back
        // through itemClick and reconnectClick so callers can tell the first device apart.
        data.forEachIndexed { index, element ->
            DeviceItem(
                itemClick = { itemClick.invoke(index == 0) },
                isFirst = index == 0,
                card = element,
                reconnectClick = { reconnectClick.invoke(index == 0, element) },
                removeDeviceCallback = { removeDeviceCallback.invoke(element.deviceName) })
        }

        // Even counts fill every row, so the tile takes a full row. Example: 2 devices gives 2 % 2
        // == 0, a full-width tile, while 3 devices gives a half-width tile beside the third card,
        // and 0 devices gives a full-width tile.
        AddNewDeviceItem(singleLine = data.size % 2 == 0, addDeviceClick = addDeviceClick)
    }
}

/**
 * The opt-in is required by combinedClickable, which supplies the separate long-press handler.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DeviceItem(
    itemClick: () -> Unit,
    modifier: Modifier = Modifier,
    isFirst: Boolean,
    card: DeviceCard,
    reconnectClick: () -> Unit,
    removeDeviceCallback: () -> Unit
) {
    // Half of the available width, so two cards share each FlowRow line, with the 8dp padding
    // taken inside that half.
    Card(
        modifier = modifier
            .fillMaxWidth(fraction = 0.5f)
            .padding(8.dp),
        shape = MaterialTheme.shapes.medium,
        elevation = 0.dp,
    ) {
        // The aspect ratio fixes the height at width / 0.78. Example: a 156dp-wide column is 200dp
        // tall. A tap calls itemClick, and a long press calls removeDeviceCallback.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.78f)
                .combinedClickable(
                    onClick = itemClick,
                    onLongClick = removeDeviceCallback,
                )
        ) {
            // The weight gives the image box whatever height is left after the 50dp name box, the
            // bottom row and their padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f)
            ) {
                NetworkImage(
                    image = card.image,
                    modifier = Modifier
                        .fillMaxSize(fraction = 0.9f)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // The fixed 50dp height keeps the bottom rows of neighbouring cards aligned,
                // whatever the name's length.
                Box(
                    modifier = Modifier.height(50.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = card.deviceName,
                        color = WearbudsTheme.colors.textPrimary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h5.copy(
                            fontWeight = if (isFirst) FontWeight.Bold else FontWeight.Light,
                        )
                    )
                }
                // A bottom row appears only when value1's mode is "connect" and its extra is a
                // Boolean. True shows battery status, false shows the reconnect button, and any
                // other case leaves the row empty.
                card.value1.apply {
                    if (mode == "connect") {
                        if (extra is Boolean) {
                            if (extra as Boolean) {
                                ConnectBottom(card)
                            } else {
                                DisconnectBottom(reconnectClick)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shown for a device whose connect flag is false. Its 42dp height matches ConnectBottom, so both
 * card states keep the same layout.
 */
@Composable
fun DisconnectBottom(
    reconnectClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight lets the button take all the row width not used by the trailing icon.
        Button(
            onClick = reconnectClick,
            modifier = Modifier
                .weight(weight = 1.0f)
                .height(32.dp),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = WearbudsTheme.colors.primary
            ),
            contentPadding = PaddingValues(
                horizontal = 6.dp,
            )
        ) {
            Text("马上重连")
        }
        Icon(
            imageVector = Icons.Rounded.LinkOff,
            contentDescription = null,
            modifier = Modifier.padding(start = 12.dp),
            tint = WearbudsTheme.colors.textPrimary
        )
    }
}

/**
 * Shows the battery icon and percentage, then a link icon at the end of the row.
 */
@Composable
private fun ConnectBottom(card: DeviceCard) {
    // battery icons by tens of percent; 100% maps to the last entry
    val battaryRes = intArrayOf(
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
        R.drawable.my_ic_battery10,
    )


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Battery details are drawn only when value3's mode is "electricity" and its extra is an
        // Int. Otherwise the row holds just the spacer and the link icon.
        card.value3.apply {
            if (mode == "electricity") {
                if (extra is Int) {
                    val power = extra as Int
                    // The index is power / 10 in integer division. Example: 57 gives index 5 and
                    // my_ic_battery6, 0 to 9 give my_ic_battery1, and 100 gives index 10.
                    Image(
                        painter = painterResource(id = battaryRes[power / 10]),
                        contentDescription = null,
                    )
                    // Locale.ENGLISH keeps the digits in ASCII whatever the device locale, and
                    // "%%" prints a literal percent sign, so 57 becomes "57%".
                    Text(
                        text = String.format(Locale.ENGLISH, "%d%%", power),
                        modifier = Modifier.padding(start = 8.dp),
                        color = WearbudsTheme.colors.textContent,
                        style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Medium)
                    )
                }
            }
        }
        // The weighted spacer pushes the link icon to the row's end.
        Spacer(modifier = Modifier.weight(1.0f))
        Icon(
            imageVector = Icons.Rounded.Link,
            contentDescription = null,
            tint = WearbudsTheme.colors.primary
        )
    }
}

/**
 * A clickable tile whose size depends on whether it starts a new row in the grid.
 */
@Composable
private fun AddNewDeviceItem(
    singleLine: Boolean,
    addDeviceClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction = if (singleLine) 1.0f else 0.5f)
            .run {
                aspectRatio(if (singleLine) 2.0f else 0.8f)
            }
            .run {
                // Padding comes before clip and background, so the coloured shape is inset 8dp
                // like the device cards. Because clickable comes after, touches and the ripple are
                // limited to that clipped shape.
                padding(8.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .background(color = WearbudsTheme.colors.background)
            }
            .clickable(onClick = addDeviceClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.add_new_devices),
                modifier = Modifier.requiredWidthIn(max = if (singleLine) 300.dp else 120.dp),
                color = WearbudsTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h3
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                Icons.Rounded.AddCircleOutline,
                contentDescription = null,
                modifier = Modifier.requiredSize(32.dp),
                tint = WearbudsTheme.colors.textPrimary
            )
        }
    }
}

@Composable
internal fun Dividing() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Spacer(
            modifier = Modifier
                .width(120.dp)
                .height(1.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(Color.Transparent, WearbudsTheme.colors.textABAB)
                    )
                )
        )
        Text(
            text = "MORE",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = WearbudsTheme.colors.textABAB,
            style = MaterialTheme.typography.h6
        )
        Spacer(
            modifier = Modifier
                .width(120.dp)
                .height(1.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(WearbudsTheme.colors.textABAB, Color.Transparent)
                    )
                )
        )
    }
}

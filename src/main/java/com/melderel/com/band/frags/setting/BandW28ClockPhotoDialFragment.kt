/*
 * Builds a custom band watch face from a user-picked photo. It shows a live round preview over the
 * device's dial image and lets the user choose the function icons shown above and below the time
 * and a tint color. The choices live in Compose state fields on the fragment, so tapping a radio
 * row or color circle writes a field and recomposes the preview in DialShow. A system picker fills
 * myUri, which swaps the preview painter, and the "align" argument sets where the icon column sits
 * and is passed to setDial along with the other choices. initData runs in onFirstInit, and the
 * progress and isUpdating flows turn the set button into a progress bar while isUpdating is true.
 */
package com.melderel.com.band.frags.setting

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import coil.compose.rememberAsyncImagePainter
import com.melderel.com.band.R
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.OutlinedButtonW
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.presenter.setting.BandW28ClockPhotoDialViewModel
import com.blankj.utilcode.util.LogUtils

class BandW28ClockPhotoDialFragment : ComposeFragment() {

    /**
     * Fragment-scoped view model that supplies initData, setDial and the progress and isUpdating
     * flows read in ButtonSet.
     */
    private val viewModel by viewModels<BandW28ClockPhotoDialViewModel>()

    /**
     * Null until the picker returns RESULT_OK with data. While null the preview keeps the default
     * background, and setDial still receives the null value.
     */
    private var myUri by mutableStateOf<Uri?>(null)

    /**
     * Each of these two fields holds a drawable resource id. The same id is the key
     * RadioButtonItem compares for selection, is drawn in DialShow and is passed to setDial. The
     * defaults are entries of items (steps and date format 1).
     */
    private var topInfoSelect by mutableStateOf(R.drawable.dial_edit_function_step)
    private var bottomInfoSelect by mutableStateOf(R.drawable.dial_edit_function_date_1)
    /**
     * A Long, because 0xFFFFFFFF does not fit in Int. Color(Long) reads it as ARGB, and it is
     * compared against the Long entries of colors to mark the selected circle.
     */
    private var textColor by mutableStateOf(0xFFFFFFFF)

    // strings once the fragment has its context
    private val items by lazy { mapOf(
        getString(R.string.calories) to R.drawable.dial_edit_function_calorie,
        getString(R.string.heart_rate) to R.drawable.dial_edit_function_hr,
        getString(R.string.battery) to R.drawable.dial_edit_function_bt_ba,
        getString(R.string.Date_format_1) to R.drawable.dial_edit_function_date_1,
        getString(R.string.Date_format_2) to R.drawable.dial_edit_function_date_2,
        getString(R.string.distance) to R.drawable.dial_edit_function_distance,
        getString(R.string.sleep) to R.drawable.dial_edit_function_sleep,
        getString(R.string.steps) to R.drawable.dial_edit_function_step,
    ) }

    // White, black, then random opaque colors
    private val colors = List(30) {
        // LongRange.random keeps every random value inside 0xFF000000..0xFFFFFFFF, so the top byte
        // stays 0xFF. The list is built when the fragment instance is created, so a new instance
        // gets different colors, and duplicates are possible.
        when (it) {
            0 -> 0xFFFFFFFF
            1 -> 0xFF000000
            else -> (0xFF000000..0xFFFFFFFF).random()
        }
    }

    @Composable
    override fun InitView() {
        Content()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.initData()
    }

    @Composable
    private fun Content() {
        val painter = painterResource(R.drawable.dial_edit_bg_default)
        // Falls back to 1 both when the key is missing and when arguments is null. In DialShow, 1
        // puts the icon column at the top, 3 at the bottom and any other value in the center.
        val index = arguments?.getInt("align", 1) ?: 1
        // remember keeps this state across recompositions, starting from the default background
        // painter. Once myUri is set, the block below overwrites it with a Coil painter for that
        // Uri on every recomposition.
        val myDialPainter = remember { mutableStateOf(painter) }
        if (myUri != null) {
            // Runs on each recomposition while a photo is set, not once per pick.
            LogUtils.v(myUri)
            myDialPainter.value = rememberAsyncImagePainter(model = myUri)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MyAppBar(customTitle = stringResource(id = R.string.Face_Customization))
            // A 215dp frame draws the device's dial artwork full width, with the 160dp round
            // preview centered on top of it.
            Box(
                Modifier.Companion
                    .align(Alignment.Companion.CenterHorizontally)
                    .padding(vertical = 10.dp)
                    .width(215.dp),
                contentAlignment = Alignment.Center
            ) {
                // Looks up artwork for the model stored in Setting.bandLastDeviceModel. If the map
                // has no entry, only the preview is drawn.
                DeviceModel.bandDialImage[Setting.bandLastDeviceModel]?.let {
                    Image(
                        painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }

                DialShow(
                    Modifier.width(160.dp),
                    myDialPainter.value, index
                )
            }
            OutlinedButtonW(
                onClick = { getPhoto() },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(text = stringResource(id = R.string.Select_photo))
            }
            // Only this settings column scrolls. The preview and the photo button above it stay
            // fixed.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                TopInfo()
                BottomInfo()
                ColorInfo()
                Spacer(modifier = Modifier.height(30.dp))
                ButtonSet(index)
            }
        }

    }

    @Composable
    private fun ColumnScope.ButtonSet(index: Int) {
        // Each emission from either flow recomposes this button area.
        val progress by viewModel.progress.collectAsState()
        val isUpdating by viewModel.isUpdating.collectAsState()
        Box(
            Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {
            // While updating, the button is replaced by a pill whose inner spacer fills
            // progress/100 of the width. For example, a progress of 45 fills 0.45 of the width and
            // shows "45%".
            if (isUpdating) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(CircleShape)
                        .border(
                            2.dp,
                            WearbudsTheme.colors.primary.copy(alpha = 0.38f),
                            CircleShape
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Spacer(
                        Modifier
                            .fillMaxWidth(progress / 100f)
                            .fillMaxHeight()
                            .background(WearbudsTheme.colors.primary)
                    )
                    Text(text = "$progress%", Modifier.align(Alignment.Center))
                }
            } else {
                val border =
                    BorderStroke(
                        width = 2.dp,
                        color = WearbudsTheme.colors.primary.copy(alpha = 0.38f)
                    )
                // Reads the state fields at click time. textColor goes through
                // Color(...).toArgb(), so 0xFF000000 is sent as the Int -16777216.
                ButtonW(onClick = {
                    viewModel.setDial(
                        viewLifecycleOwner,
                        myUri,
                        index,
                        topInfoSelect,
                        bottomInfoSelect,
                        Color(textColor).toArgb()
                    )
                }, Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                    shape = CircleShape,
                    border = border
                ) {
                    Text(text = stringResource(id = R.string.Set_dial))
                }
            }
        }
    }

    @Composable
    private fun TopInfo() {
        Text(
            text = stringResource(id = R.string.Time_above),
            modifier = Modifier.padding(20.dp),
            style = MaterialTheme.typography.displaySmall
        )
        // TopInfo and BottomInfo share RadioButtonItem. Each passes its own field as the selected
        // key and writes back the tapped icon id, so both lists can pick the same function.
        RadioButtonItem(key = topInfoSelect) {
            topInfoSelect = it
        }
    }

    @Composable
    private fun BottomInfo() {
        Text(
            text = stringResource(R.string.Below_the_time),
            modifier = Modifier.padding(20.dp),
            style = MaterialTheme.typography.displaySmall
        )
        RadioButtonItem(key = bottomInfoSelect) {
            bottomInfoSelect = it
        }
    }

    @Composable
    private fun RadioButtonItem(key: Int, onClick: (Int) -> Unit) {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Rows follow the map's insertion order. Selection is matched on the drawable id, not
            // on the label text.
            items.forEach { (item, icon) ->
                Row(
                    modifier = Modifier
                        .clip(MaterialTheme.shapes.large)
                        .background(WearbudsTheme.colors.line)
                        .clickable {
                            onClick(icon)
                        }
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With onClick set to null, taps are handled by the whole row's clickable.
                    RadioButton(selected = (key == icon), onClick = null)
                    Text(text = item)
                }
            }
        }
    }

    @Composable
    private fun ColorInfo() {
        Text(
            text = stringResource(id = R.string.Font_Color),
            modifier = Modifier.padding(20.dp),
            style = MaterialTheme.typography.displaySmall
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each circle compares its Long to textColor and gets a 2dp primary border only when
            // they match. Two equal random colors would both show as selected.
            colors.forEach {
                Spacer(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(it))
                        .border(
                            if (textColor == it) 2.dp else 0.dp,
                            WearbudsTheme.colors.primary,
                            CircleShape
                        )
                        .clickable {
                            // Writing the field recomposes both this row's borders and the tinted
                            // icons in DialShow.
                            textColor = it
                        }
                )
            }
        }
    }

    @Composable
    private fun DialShow(
        modifier: Modifier = Modifier, painter: Painter, align: Int = 1
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Crop into a 1:1 circle makes a photo of any aspect ratio fill the round face.
            Image(
                painter, null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // A 70dp column stacks the top function icon, the time graphic and the bottom function
            // icon, all tinted with textColor, over the photo.
            Column(
                modifier = Modifier
                    .width(70.dp)
                    .padding(vertical = 16.dp)
                    .align(
                        when (align) {
                            // With an align of 2 (or any value other than 1 and 3), the column
                            // falls through to Center.
                            1 -> Alignment.TopCenter
                            3 -> Alignment.BottomCenter
                            else -> Alignment.Center
                        }
                    ),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painterResource(topInfoSelect), null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(Color(textColor))
                )
                Image(
                    painterResource(R.drawable.dial_edit_function_time),
                    null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(Color(textColor))
                )
                Image(
                    painterResource(bottomInfoSelect),
                    null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(Color(textColor))
                )
            }
        }
    }

    /**
     * Registered during property initialization, while the fragment is being constructed and
     * before it is created. The callback updates myUri only on RESULT_OK, so a cancelled pick
     * keeps the previous photo.
     */
    private val getPhotoPreviewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                myUri = it.data?.data
            }
        }

    private fun getPhoto() {
        val intentToPickPic = Intent(Intent.ACTION_GET_CONTENT)
        intentToPickPic.type = "image/*"
        getPhotoPreviewLauncher.launch(intentToPickPic)
    }
}

/*
 * Shows heart-rate history for one date or a date range as Compose cards inside a fragment.
 * InitView reads the date from the fragment arguments and then draws MyContent. inputValue turns a
 * list of heart-rate records into current, average, minimum and maximum values. These are held in
 * Compose state, so cards that read them redraw whenever inputValue runs. MyContent picks a date
 * display code and passes it, along with this fragment, to the content builders of the summary and
 * day cards.
 */
package com.melderel.com.band.frags.history.content.heart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melderel.com.band.R
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.blankj.utilcode.util.TimeUtils

class BandHeartHistoryOtherFragment: ComposeFragment() {


    /**
     * Starts as today's date in the two-digit-year pattern. MyContent adds "20" in front of it
     * before checking whether it is today.
     */
    private var date = TimeUtils.getNowMills().toDateString("yy-MM-dd") //传进来后使用date时一定要保证date的值指定了

    /**
     * Each of the four readings is Compose state with a private setter, so only inputValue changes
     * them, and any composable that reads them redraws.
     */
    var heartNow by mutableStateOf(0)
        private set

    var heartAve  by mutableStateOf(0)
        private set

    var heartMin by mutableStateOf(0)
        private set

    var heartMax  by mutableStateOf(0)
        private set


    @Composable
    override fun InitView() {
        // If the "date" key is missing, getString returns today's string. If arguments is null,
        // the let block is skipped and date keeps its starting value. This runs every time
        // InitView recomposes.
        arguments?.getString("date", TimeUtils.getNowMills().toDateString("yy-MM-dd"))?.let {
            date = it
        }
        MyContent()
    }

    fun inputValue(list: List<W20HeartHistoryRspModel>) {
        // The empty case must come first, because maxBy and minBy throw on an empty list and the
        // average would divide by zero.
        if(list.isEmpty()){
            heartNow = 0
            heartAve  = 0
            heartMin = 0
            heartMax  = 0
        }else{
            // The current reading is the hrValue of the record with the largest timeIndex. If
            // several records share that index, maxBy returns the first of them.
            heartNow = list.maxBy { it.timeIndex }.hrValue
            // Integer division drops the remainder. For example, 70, 71 and 73 sum to 214, and 214
            // / 3 gives 71.
            heartAve = list.fold(0){ acc: Int, w20HeartHistoryRspModel: W20HeartHistoryRspModel ->
                acc + w20HeartHistoryRspModel.hrValue
            }/ list.size
            heartMin = list.minBy { it.hrValue }.hrValue
            heartMax = list.maxBy { it.hrValue }.hrValue
        }
    }

    @Composable
    private fun MyContent(){
        // The order of checks matters. A single date without a comma is tested for today first
        // (0). Any comma means a range (2). Otherwise, three dash-separated parts mean a full day
        // (1). Anything else, such as a two-part value, falls to 3.
        val dateType = when {
            !date.contains(",") && TimeUtils.isToday("20${date}",   TimeUtils.getSafeDateFormat("yyyy-MM-dd")) -> {
                // "今天 hh:mm"
                0
            }
            date.contains(",")-> {
                // "开始日期 - 结束日期"
                2
            }

            date.split("-").size == 3 -> {
                // "yyyy年强hh月hh日星期几,  hh:mm"
                1
            }

            else -> {
                // "yyyy年強hh月"
                3
            }
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            color = WearbudsTheme.colors.backgroundGary,

            ){

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SimpleCard(dateType)
                DayCard(dateType)
                // The card appears only when the lookup returns exactly true. A null or false
                // result hides it.
                if(DeviceModel.canAutoCheckHeart.get(Setting.bandLastDeviceModel) == true){
                    AutoCheckHeart()
                }
            }

        }
    }

    @Composable
    private fun SimpleCard(
        dateType: Int,
    ) {
        CardW(
            modifier = Modifier
                .fillMaxWidth(1f),
            shape = MaterialTheme.shapes.large
        ) {
            // SimpleCardContent gets the date code and this fragment. Its result is then called
            // with the Column's scope.
            Column { SimpleCardContent(dateType,this@BandHeartHistoryOtherFragment)(this) }
        }
    }

    @Composable
    private fun DayCard(
        dateType: Int,
    ) {
        CardW(
            modifier = Modifier
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.large
        ) {
            // DayCardContent receives this fragment along with the date code.
            DayCardContent(dateType, this@BandHeartHistoryOtherFragment)
        }
    }

    @Composable
    private fun AutoCheckHeart(){
        CardW(
            modifier = Modifier
                .fillMaxWidth(1f),
            shape = MaterialTheme.shapes.large
        ) {
            Row(
                modifier = Modifier
                    .clickable { autoCheckHeartClick(this@BandHeartHistoryOtherFragment) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    modifier = Modifier
                        .size(28.dp),
                    painter = painterResource(id = R.drawable.setting_ic_timing_heart_rate),
                    contentDescription = null,
                    tint = Color(0xFFFF4A79),
                )
                Text(text = stringResource(id = R.string.timing_heart_rate_test))

                // The weighted spacer takes up the free width, which pushes the arrow icon to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))

                Icon(
                    painter = painterResource(id = R.drawable.ico_go),
                    contentDescription = null,
                    tint = WearbudsTheme.colors.textABAB
                )
            }
        }
    }

    @Composable
    fun DayCardItem(modifier: Modifier, value:Int, title:String){
        Column (
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ){
                // The number and the unit both align by baseline, so the large value and the
                // smaller unit sit on one text line even though the row aligns to the top.
                Text(
                    text = value.toString(),
                    modifier = Modifier.alignByBaseline(),
                    style = MaterialTheme.typography.displayMedium
                )
                Text(
                    text = stringResource(id = R.string.bpm),
                    modifier = Modifier.alignByBaseline(),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Text(
                text = title,
                color = WearbudsTheme.colors.textABAB,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}

/*
 * Shows a goal-setting screen with three cards for the step, calorie and distance targets of the
 * current device, and lets the user change each one through a selection dialog. Goals are read
 * from BandSetting once, when the fragment is created, and held as Compose state. Content
 * therefore recomposes whenever a dialog writes a new value. Tapping a card passes that card's
 * name resource id to one handler. The handler builds a value list, opens goalDialog, and on
 * submit stores the target under Factory.app().address and updates the state shown on screen.
 */
package com.melderel.com.band.frags.history

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melderel.com.band.R
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.StringUtils

class ActivityGoalSettingFragment : ComposeFragment() {
    /**
     * Indexed 0 for steps, 1 for calories and 2 for distance, matching icons, names and unitText
     * in Content. These strings are compared with the dialog entries by indexOf in goalDialog, so
     * a stored value that is not in a list gets no preselected entry.
     */
    private val goal = listOf(
        mutableStateOf(BandSetting.getStepTarget((Factory.app().address)).toString()),
        mutableStateOf(BandSetting.getCalTarget((Factory.app().address)).toString()),
        mutableStateOf(BandSetting.disFormatTwoDecimalPlaces(BandSetting.getDisTarget((Factory.app().address))))
    )

    @Composable
    override fun InitView() {
        Content()
    }


    @Composable
    private fun Content() {

        // The three lists are parallel to goal and must keep its order and length, because the
        // loop below indexes all four lists with the same i.
        val icons = listOf(
            R.drawable.home_ic_foot, R.drawable.home_ic_fire, R.drawable.home_ic_juli
        )
        val names = listOf(
            R.string.steps, R.string.calories, R.string.distance
        )
        // The distance unit label is chosen from Setting.w20DisUnit during composition: 0 shows km
        // and any other value shows mi.
        val unitText = listOf(
            R.string.step, R.string.kcal, if (Setting.w20DisUnit == 0)
                R.string.km else R.string.mi
        )
        // The dialog reports the index of the chosen entry
        val onClick: (Int) -> Unit = { id ->

            when (id) {
                // The handler receives the card's name string resource rather than a position, so
                // each branch matches on one of those ids; an id with no branch does nothing.
                R.string.steps -> {

                    val stepList: MutableList<String> = mutableListOf()
                    // Offers 60 choices from 1000 to 60000 in steps of 1000; for example, i = 5
                    // gives 5000.
                    for (i in 1..60) {
                        stepList.add((1000 * i).toString())
                    }
                    this.goalDialog(
                        stepList,
                        goal[0].value,
                        "${StringUtils.getString(id)}(${StringUtils.getString(unitText[0])})"
                    ) {

                        // The callback index picks the entry back out of stepList. Only this
                        // branch also sends the goal through BandDataHelper; the calorie and
                        // distance branches do not.
                        BandSetting.setStepTarget(Factory.app().address,stepList[it].toInt())
                        goal[0].value = stepList[it]
                        BandDataHelper.setStepGoal(stepList[it].toInt(),true)

                    }
                }

                R.string.calories -> {

                    val calList: MutableList<String> = mutableListOf()
                    // Offers 60 choices from 100 to 6000; for example, i = 12 gives 1200.
                    for (i in 1..60) {
                        calList.add((100 * i).toString())
                    }
                    this.goalDialog(
                        calList,
                        goal[1].value,
                        "${StringUtils.getString(id)}(${StringUtils.getString(unitText[1])})"
                    ) {
                        BandSetting.setCalTarget(Factory.app().address,calList[it].toInt())
                        goal[1].value = calList[it]
                    }
                }

                R.string.distance -> {
                    val distanceList = mutableListOf<String>()
                    for (i in 1..60) {

                        // The whole values 1 to 60 are formatted the same way as the stored
                        // distance goal, so the current value can match one of the entries.
                        distanceList.add(BandSetting.disFormatTwoDecimalPlaces(i.toFloat()))
                    }
                    this.goalDialog(
                        distanceList,
                        goal[2].value,
                        "${StringUtils.getString(id)}(${StringUtils.getString(unitText[2])})"
                    ) {


                        // The chosen formatted string is parsed back with toFloat, so the format
                        // must stay a plain parseable number.
                        BandSetting.setDisTarget(Factory.app().address, distanceList[it].toFloat())
                        goal[2].value = distanceList[it]

                    }
                }

            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(WearbudsTheme.colors.backgroundGary),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            TopBar()
            // Reading goal[i].value here subscribes this composition to that state, so a dialog
            // submit redraws the card with the new value.
            for (i in icons.indices) {
                GoalItem(
                    icon = icons[i],
                    name = names[i],
                    goal = goal[i].value,
                    unitText[i],
                    onClick = onClick
                )

            }

        }

    }

    @Composable
    private fun TopBar() {


        // systemBarsPadding pushes the 52dp bar clear of the system bars before the height
        // applies.
        Box(
            Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .height(52.dp)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {


            IconButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = { requireActivity().finish() }

            ) {
                Icon(painter = painterResource(id = R.drawable.ic_navbar_back_pre), contentDescription = null)
            }
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.goal_setting),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.displaySmall
            )
        }
    }


    @Composable
    private fun GoalItem(
        icon: Int,
        name: Int,
        goal: String,
        unit: Int,
        onClick: (Int) -> Unit
    ) {
        CardW(
            onClick = { onClick(name) },
            modifier = Modifier.fillMaxWidth(0.95f),
            shape = MaterialTheme.shapes.large
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 22.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Image(
                    painter = painterResource(id = icon), contentDescription = null,
                    modifier = Modifier.size(26.dp)
                )
                Text(
                    text = stringResource(id = name),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )
                // Takes up the remaining width, so the value and the arrow sit at the end of the
                // card.
                Spacer(Modifier.weight(1F))
                Text(
                    text = "$goal${stringResource(id = unit)}",
                    color = WearbudsTheme.colors.textABAB,
                    style = MaterialTheme.typography.headlineSmall
                )
                Icon(
                    painter = painterResource(id = R.drawable.ico_go),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = WearbudsTheme.colors.textABAB
                )
            }
        }
    }


    /**
     * Opens SelectValueDialogFragment over select with the given title and calls submitClick with
     * a position in select.
     */
    private fun goalDialog(
        select: MutableList<String>,
        currentSelect: String,
        title: String,
        submitClick: (Int) -> Unit,
    ) {

        SelectValueDialogFragment().setDate(
            select
        ).setCurrentSelect(
            select.indexOf(currentSelect)
        ).setTitle(title
        ).setOnSubmitClick { result ->
            // the dialog returns a numeric entry's value and any other entry's index
            submitClick(select.indexOf(result.toString()).takeIf { it >= 0 } ?: result)
        }
            .show(
                childFragmentManager,
                SelectValueDialogFragment::class.java.simpleName
            )

    }
}

/*
 * Draws two activity summary cards that pair the ActivityDataShow chart with step, calorie and
 * distance figures. TopCard puts the chart beside a column of TopItem rows and shrinks slightly
 * while pressed. HistoryTopCard stacks the chart above three HistoryTopItem columns that split the
 * row width. In both cards the chart receives the goal parameters, while the printed goal text is
 * read from BandSetting targets for Factory.app().address. Every displayed value changes with the
 * animation built by numChangeSpec.
 */
package com.melderel.com.band.widget

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melderel.com.band.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting

@Composable
fun TopCard(
    step: Int,
    stepGoal: Int,
    kcal: Int,
    calGoal: Int,
    dis: Float,
    disGoal: Float,
    disUnit: Int,
    onClick: (Int) -> Unit = {}
) {
    // The same interaction source goes to CardW and to collectIsPressedAsState, so pressing the
    // card is what drives the scale; remember keeps one instance across recompositions.
    val press = remember { MutableInteractionSource() }
    // Targets 0.97 while pressed and 1 otherwise, over 100 ms. For example, a 300 dp wide card
    // draws about 291 dp wide while its layout space stays 300 dp, because scale does not change
    // measured size.
    val animState = animateFloatAsState(
        targetValue = if (press.collectIsPressedAsState().value) 0.97f else 1f,
        animationSpec = tween(100),
        label = ""
    )
    // A tap always passes the resource id R.string.records to onClick, never any of the card's
    // values.
    CardW(
        onClick = { onClick(R.string.records) },
        modifier = Modifier
            .fillMaxWidth()
            .scale(animState.value),
        shape = MaterialTheme.shapes.large,
        interactionSource = press
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The chart box takes 60% of the row width and is made square. Since a Row measures
            // children in order, the following Column's fillMaxWidth only gets the remaining 40%.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .aspectRatio(1f)
                    .padding(12.dp),
                contentAlignment = Alignment.Center
            ) {
                // Arguments are positional: after two false flags come goal then current value for
                // steps, calories and distance. This is the reverse of TopCard's own parameter
                // order, so keep the pairing when editing.
                ActivityDataShow(
                    Modifier.fillMaxSize(),
                    false,
                    false,
                    stepGoal,
                    step,
                    calGoal,
                    kcal,
                    disGoal,
                    dis
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(22.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The goal shown here comes from BandSetting.getStepTarget, not from the stepGoal
                // parameter that feeds the chart.
                TopItem(
                    R.drawable.home_ic_foot,
                    step.toString(),
                    BandSetting.getStepTarget(Factory.app().address).toString(),
                    R.string.step
                )
                TopItem(
                    R.drawable.home_ic_fire,
                    kcal.toString(),
                    BandSetting.getCalTarget(Factory.app().address).toString(),
                    R.string.kcal
                )
                // A disUnit of 0 selects the km label and any other value selects mi. Both the
                // distance and its target go through disFormatTwoDecimalPlaces, so the two are
                // formatted the same way.
                TopItem(
                    R.drawable.home_ic_juli,
                    BandSetting.disFormatTwoDecimalPlaces(dis),
                    BandSetting.disFormatTwoDecimalPlaces(BandSetting.getDisTarget(Factory.app().address)),
                    if (disUnit == 0) R.string.km else R.string.mi
                )
            }
        }
    }
}

/**
 * Shows an icon above a line holding the animated value followed by a fixed goal-and-unit suffix.
 */
@Composable
private fun TopItem(icon: Int, value: String, goal: String, unit: Int) {
    Column(
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // AnimatedContent keys on the formatted string, so the transition runs only when the
            // text itself changes, such as "1234" becoming "1235".
            AnimatedContent(
                targetState = value,
                transitionSpec = numChangeSpec(),
                label = "",
            ) {
                Text(
                    text = it,
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-1).sp
                    )
                )
            }

            // The goal and unit share one non-animated Text, so a goal change updates instantly,
            // for example to "/ 8000 " plus the unit string.
            Text(
                text = "/ $goal ${stringResource(unit)}",
                color = WearbudsTheme.colors.textABAB,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

@Composable
fun HistoryTopCard(
    step: Int,
    stepGoal: Int,
    kcal: Int,
    calGoal: Int,
    dis: Float,
    disGoal: Float,
    disUnit: Int
) {
    // Unlike TopCard, this card has no click handler or press scaling and is limited to 95% of the
    // available width.
    CardW(modifier = Modifier.fillMaxWidth(0.95f), shape = MaterialTheme.shapes.large) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The chart is square and 80% of the column's width after the 12 dp padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                ActivityDataShow(
                    Modifier.fillMaxSize(),
                    false,
                    false,
                    stepGoal,
                    step,
                    calGoal,
                    kcal,
                    disGoal,
                    dis
                )
            }
            // Each HistoryTopItem applies weight(1f), so the three share the row equally after the
            // two 6 dp gaps.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The header shows the title and unit strings together, while the value line
                // carries no unit.
                HistoryTopItem(
                    R.drawable.home_ic_foot,
                    step.toString(),
                    BandSetting.getStepTarget(Factory.app().address).toString(),
                    R.string.steps,
                    R.string.step,
                )
                HistoryTopItem(
                    R.drawable.home_ic_fire,
                    kcal.toString(),
                    BandSetting.getCalTarget(Factory.app().address).toString(),
                    R.string.calories,
                    R.string.kcal,
                )
                // The same disUnit rule as TopCard applies: 0 gives km, anything else gives mi.
                HistoryTopItem(
                    R.drawable.home_ic_juli,
                    BandSetting.disFormatTwoDecimalPlaces(dis),
                    BandSetting.disFormatTwoDecimalPlaces(BandSetting.getDisTarget(Factory.app().address)),
                    R.string.distance,
                    if (disUnit == 0) R.string.km else R.string.mi,
                )
            }
        }
    }
}

/**
 * The RowScope receiver is what makes Modifier.weight available, so this can only be called inside
 * a Row.
 */
@Composable
private fun RowScope.HistoryTopItem(icon: Int, value: String, goal: String, title: Int, unit: Int) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            // Title and unit are joined with parentheses around the unit and no space before them.
            Text(
                text = "${stringResource(title)}(${stringResource(unit)})",
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            AnimatedContent(
                targetState = value,
                transitionSpec = numChangeSpec(),
                label = "",
            ) {
                Text(
                    text = it,
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-1).sp
                    )
                )
            }

            // The goal follows the value as a slash with no spaces and no unit, unlike TopItem's
            // "/ goal unit" suffix.
            Text(
                text = "/$goal",
                color = WearbudsTheme.colors.textABAB,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-1).sp
                )
            )
        }
    }
}

/**
 * The new text slides in from a full height below while the old text slides out a full height
 * upward, and both fade. SizeTransform with clip = false lets content draw outside the bounds
 * while the size changes, for example when "999" grows to "1000".
 */
@Composable
fun numChangeSpec(): AnimatedContentTransitionScope<String>.() -> ContentTransform = {
    slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } +
            fadeOut() using SizeTransform(clip = false)
}

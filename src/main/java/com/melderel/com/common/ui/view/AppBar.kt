/*
 * Draws a top bar with a centered title, an optional back icon, trailing actions and an optional
 * slot below it. The bar's shadow follows the scroll position of a list. MyAppBar resolves its
 * aliased parameters and asks updateTop whether the given LazyListState is at its very top. It
 * then animates the outer Surface's shadow between zero and the requested elevation. TopAppBar
 * does the layout with no shadow of its own, and findActivity lets the back icon reach the
 * activity's back dispatcher when the caller's handler declines the click.
 */
package com.melderel.com.common.ui.view

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melderel.com.common.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Each alias defaults to the one before it, and only the last of each chain is read: customTitle
 * for the text, onBackClick for the back handler, content for the trailing slot and
 * verticalScrollableState for the list. A nonzero titleRes wins over any text. The back handler
 * returns true when it consumed the click.
 */
@Composable
fun MyAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    @DrawableRes navigationIcon: Int = R.drawable.ic_navbar_back_nor,
    navigationClick: () -> Boolean = { false },
    actions: @Composable RowScope.() -> Unit = {},
    state: LazyListState? = null,
    elevation: Dp = LocalAbsoluteTonalElevation.current,
    // The same parameters under the names other screens use.
    titleStr: String = title,
    customTitle: String = titleStr,
    @StringRes titleRes: Int = 0,
    onBack: () -> Boolean = navigationClick,
    onBackClick: () -> Boolean = onBack,
    actionContent: @Composable RowScope.() -> Unit = actions,
    rignt: @Composable RowScope.() -> Unit = actionContent,
    middleAction: @Composable RowScope.() -> Unit = rignt,
    content: @Composable RowScope.() -> Unit = middleAction,
    scrollState: LazyListState? = state,
    listState: LazyListState? = scrollState,
    verticalScrollableState: LazyListState? = listState,
    bottomContent: @Composable (() -> Unit)? = null
) {

    // Null when no list state was given, so expend == true is false and the bar keeps the full
    // elevation; otherwise true only while the list shows item 0 at offset 0.
    val expend = verticalScrollableState?.updateTop()
    val titleText = if (titleRes != 0) stringResource(titleRes) else customTitle

    val transition = updateTransition(targetState = expend == true, label = "scroll")

    val context = LocalContext.current

    // Reaching the top fades the shadow to 0dp with a default tween. Leaving the top snaps
    // straight to elevation, so scrolling item 0 by 5px jumps the shadow from 0dp to the full
    // value at once.
    val elevationState = transition.animateDp(
        transitionSpec = {
            if (targetState) {
                tween()
            } else {
                snap()
            }
        },
        label = "scroll"
    ) { expended ->
        if (expended) 0.dp else elevation
    }

    // The shadow sits on this outer Surface so it covers both the bar and bottomContent; the inner
    // bar gets 0.dp so no second shadow is drawn.
    Surface(
        modifier = modifier,
        shadowElevation = elevationState.value,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A navigationIcon of 0 passes null, which makes TopAppBar use the narrow start spacer
            // instead of the icon slot.
            TopAppBar(title = {
                Text(titleText)
            }, modifier = Modifier.fillMaxWidth(), navigationIcon = if (navigationIcon == 0) null else {
                {
                Icon(
                    painterResource(id = navigationIcon), null,
                    modifier = Modifier.clickable {
                        // Fall back to the system back action unless the caller handled the click
                        if (!onBackClick()) {
                            // When no ComponentActivity is behind the context this is null and the
                            // click does nothing more.
                            val activity = context.findActivity()
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }
                )
                }
            }, actions = content, elevation = 0.dp
            )
            // Sits under the bar in the same Column, so it shares the animated shadow.
            bottomContent?.invoke()
        }
    }
}

/**
 * The activity this context stands for, unwrapping ContextWrappers; null when there is none.
 */
fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

@Composable
fun LazyListState.updateTop(): Boolean {
    // Starts as true, so the first frames count as at the top until the flow delivers the real
    // position.
    var state by remember { mutableStateOf(true) }
    // Keyed on the list state, so passing a different LazyListState cancels the old collector and
    // starts a new one.
    LaunchedEffect(this) {
        // distinctUntilChanged means the stored flag, and so recomposition, changes only when the
        // at-top answer flips, not on every scrolled pixel.
        snapshotFlow { firstVisibleItemIndex to firstVisibleItemScrollOffset }
            .map { (index, offset) -> index == 0 && offset == 0 }
            .distinctUntilChanged()
            .collect { state = it }
    }
    return state
}


/**
 * App bar with a centered title, an optional navigation icon at the start and actions at the end.
 *
 * @param title title to be displayed in the center of the top app bar
 * @param modifier Modifier to be applied to the top app bar
 * @param navigationIcon navigationIcon to be shown at the start of the top app bar
 * @param actions actions to be shown at the end of the top app bar
 */
@Composable
private fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable RowScope.() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = WearbudsTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = LocalAbsoluteTonalElevation.current,
) {
    val appBarHeight = 56.dp
    val appBarHorizontalPadding = 4.dp
    // Start inset used when there is no navigation icon
    val titleInsetWithoutIcon = Modifier.width(16.dp - appBarHorizontalPadding)
    // Slot reserved for the navigation icon
    val titleIconModifier = Modifier
        .fillMaxHeight()
        .width(72.dp - appBarHorizontalPadding)

    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = backgroundColor,
        contentColor = contentColor,
        shadowElevation = elevation
    ) {
        // Both Rows are stacked in the Surface's content. This first one centers the title across
        // the full width, padded by 56dp on each side, so its position does not depend on the icon
        // slot or the actions.
        Row(
            Modifier
                .height(appBarHeight)
                .fillMaxWidth()
                .padding(horizontal = appBarHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            ProvideTextStyle(value = MaterialTheme.typography.titleLarge) {
                title()
            }
        }

        // Drawn over the title row, this one holds a 68dp icon slot (72 - 4) or a 12dp spacer (16
        // - 4) at the start, then the actions at the end.
        Row(
            Modifier
                .fillMaxWidth()
                .height(appBarHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (navigationIcon == null) {
                Spacer(titleInsetWithoutIcon)
            } else {
                Row(
                    titleIconModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    navigationIcon()
                }
            }
            // Takes all remaining width, pushing the actions row against the end edge.
            Spacer(Modifier.weight(1f))
            Row(
                Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                actions()
            }
        }
    }
}

/**
 * Renders inside the theme with two text actions and no list state, so the shadow stays at the
 * default elevation.
 */
@Preview
@Composable
private fun AppBarPreview() {
    WearbudsTheme {
        MyAppBar(title = "Title", actions = {
            Text(text = "Hello", modifier = Modifier.fillMaxSize())
            Text(text = "Hello", modifier = Modifier.fillMaxSize())
        }) { false }
    }
}

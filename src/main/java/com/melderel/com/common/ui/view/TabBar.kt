/*
 * Builds two Compose tab bars whose colours animate through TabTransition as the selected label
 * changes. ScrollableTabRow keeps the selected label in saveable state, finds its index by string
 * match, and draws a Material scrollable row with an underline indicator and larger text on the
 * selected tab, reporting clicks to updateSelect. TabBarFill lays out equal-width shaped tabs in a
 * Row, nesting two TabTransitions so fill and text colours animate separately, and reports the
 * selection from a LaunchedEffect. Children only pick up an animated colour by reading
 * LocalContentColor.current inside a TabTransition.
 */
package com.melderel.com.common.ui.view

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.LogUtils

/**
 * Scrollable bar whose selected tab is drawn larger with an underline; tabs must be non-empty.
 */
@Composable
fun ScrollableTabRow(
    tabs: List<String>,
    updateSelect: (String) -> Unit = {}
) {
    // tabs.first() throws on an empty list. The label, not the index, is saved, so it survives
    // configuration changes; if a later tabs list no longer holds it, the index below becomes -1.
    val state = rememberSaveable { mutableStateOf(tabs.first()) }
    // Returns -1 when the saved label is absent; with duplicate labels the first match always
    // wins, so a later duplicate can never look selected.
    val selectTabIndex = tabs.indexOfFirst { it == state.value }
    ScrollableTabRow(
        selectedTabIndex = selectTabIndex,
        indicator = { tabPositions ->
            if (selectTabIndex in tabPositions.indices) {
                // Only drawn when the index is valid, so tabPositions is never indexed with -1.
                TabRowDefaults.SecondaryIndicator(
                    Modifier.tabIndicatorOffset(tabPositions[selectTabIndex])
                )
            }
        },
        containerColor = Color.White,
        contentColor = WearbudsTheme.colors.primary,
        edgePadding = 12.dp
    ) {
        // Each Tab sits inside a TabTransition, so the Text colour read from LocalContentColor
        // fades between textPrimary and primary.
        tabs.forEachIndexed { tabIndex, tab ->
            TabTransition(
                norColor = WearbudsTheme.colors.textPrimary,
                selColor = WearbudsTheme.colors.primary,
                selected = (selectTabIndex == tabIndex)
            ) {
                // selectedContentColor is taken from the animated LocalContentColor so the Tab
                // keeps the colour TabTransition provides.
                Tab(
                    modifier = Modifier.background(color = Color.Transparent),
                    text = {
                        Box(
                            modifier = Modifier
                                .background(Color.Transparent)
                                .clip(RoundedCornerShape(64.dp))
                                .wrapContentHeight()
                        ) {
                            // Selected labels use 16sp text, 19sp line height and 10.5dp vertical
                            // padding; others use 14sp, 16sp and 8dp, so the row height shifts
                            // with the selection. PlatformTextStyle(false) turns off font padding.
                            Text(
                                text = tab,
                                color = LocalContentColor.current,
                                fontFamily = WearbudsTheme.typography.MontserratBig,
                                modifier = Modifier.padding(
                                    vertical = if (selectTabIndex == tabIndex) 10.5.dp else 8.dp,
                                    horizontal = 8.dp
                                ),
                                fontSize = if (selectTabIndex == tabIndex) 16.sp else 14.sp,
                                lineHeight = if (selectTabIndex == tabIndex) 19.sp else 16.sp,
                                style = LocalTextStyle.current.merge(
                                    TextStyle(
                                        fontWeight = FontWeight.Bold,
                                        platformStyle = PlatformTextStyle(false),
                                        baselineShift = BaselineShift(1.0f)
                                    ),
                                ),
                            )
                        }
                    },
                    selected = (selectTabIndex == tabIndex),
                    onClick = {
                        state.value = tab
                        updateSelect(tab)
                    },
                    selectedContentColor = LocalContentColor.current,
                )
            }
        }
    }
}

/**
 * Row of equal-width shaped tabs where the selected one is filled with the primary colour; the
 * selection is reported through updateSelect.
 */
@Composable
@Preview
fun TabBarFill(
    modifier: Modifier = Modifier,
    tabs: List<String> = emptyList(),
    selected: String = tabs.firstOrNull() ?: "",
    updateSelect: (String) -> Unit = {}, shape: Shape = CircleShape
) {
    // remember has no key, so selected is read only on first composition; later changes to that
    // argument are ignored and the state is lost on configuration change.
    val state = remember { mutableStateOf(selected) }
    // -1 when the state matches no tab, for example the default "" with an empty list; then no tab
    // is shown as selected.
    val selectedIndex = tabs.indexOfFirst { it == state.value }
    // Logs on every recomposition of this body.
    LogUtils.d("TabBar正在重绘")
    // This runs when the selection changes, including the first composition, so updateSelect is
    // called with the current selection once per change.
    LaunchedEffect(state.value) {
        updateSelect(state.value)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(WearbudsTheme.colors.background)
    ) {
        // n tabs get n-1 gaps of 13dp and weight(1f) shares the rest equally: three tabs in 360dp
        // leave 334dp, about 111dp each.
        tabs.forEachIndexed { tabIndex, tab ->
            if (tabIndex != 0) Spacer(Modifier.requiredWidth(13.dp))

            TabTransition(
                norColor = WearbudsTheme.colors.backgroundGary,
                selColor = WearbudsTheme.colors.primary,
                selected = (selectedIndex == tabIndex)
            ) {
                // Clipping comes before background so the fill follows the shape. The click only
                // sets state; the LaunchedEffect then calls updateSelect.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(shape)
                        .background(LocalContentColor.current)
                        .selectable(
                            selected = selectedIndex == tabIndex,
                            role = Role.RadioButton,
                            onClick = { state.value = tab }
                        )
                ) {
                    // The outer colour has already been used by the background above; this inner
                    // transition overrides LocalContentColor for the text, switching it from
                    // textPrimary to the background colour so it stands out on the primary fill.
                    TabTransition(
                        norColor = WearbudsTheme.colors.textPrimary,
                        selColor = WearbudsTheme.colors.background,
                        selected = (selectedIndex == tabIndex)
                    ) {
                        // Centred in the box both by align and TextAlign; the negative
                        // baselineShift lowers the glyphs slightly within the centred line height.
                        Text(
                            text = tab,
                            color = LocalContentColor.current,
                            fontFamily = WearbudsTheme.typography.MontserratBig,
                            modifier = Modifier
                                .padding(vertical = 9.5.dp)
                                .wrapContentHeight()
                                .align(Alignment.Center)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            //字体大小
                            fontSize = 16.sp,
                            //行高 类似css属性
                            lineHeight = 19.sp,
                            letterSpacing = 0.sp,
                            style = LocalTextStyle.current.merge(
                                TextStyle(
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeightStyle = LineHeightStyle(
                                        alignment = LineHeightStyle.Alignment.Center,
                                        trim = LineHeightStyle.Trim.None
                                    ),
                                    baselineShift = BaselineShift(-0.1f),
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}


// Animates LocalContentColor between the two colours as the selection changes
@Composable
fun TabTransition(
    norColor: Color,
    selColor: Color,
    selected: Boolean,
    content: @Composable () -> Unit = {},
) {
    // One transition per call, keyed on the Boolean, so each tab animates on its own.
    val transition = updateTransition(selected, label = "")
    val color by transition.animateColor(
        transitionSpec = {
            if (false isTransitioningTo true) {
                spring(stiffness = Spring.StiffnessMedium)
            } else {
                spring(stiffness = Spring.StiffnessLow)
            }
        }, label = ""
    ) {
        // Target colour for each state; the animation runs from the current value toward it.
        if (it) selColor else norColor
    }
    // content is composed with the animated colour, so only children that read LocalContentColor
    // follow the animation.
    CompositionLocalProvider(
        LocalContentColor provides color,
        content = content
    )
}

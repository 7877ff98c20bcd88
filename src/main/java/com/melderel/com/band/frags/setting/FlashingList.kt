package com.melderel.com.band.frags.setting

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ACTION_BACK

/**
 * The notification page's list: sticky stays on top, parent heads the items, then one itemContent
 * per entry of list. When closable, tapping parent folds the items away and back. Each change of
 * selectState flashes the rows once, so switching all apps shows on every row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun <T> FlashingList(
    state: LazyListState,
    list: List<T>,
    selectState: Boolean,
    key: (T) -> Any,
    parent: @Composable (LazyItemScope) -> Unit,
    sticky: @Composable () -> Unit,
    closable: Boolean,
    itemContent: @Composable (T) -> Unit
) {
    var open by remember { mutableStateOf(true) }
    var lastSelect by remember { mutableStateOf(selectState) }
    val flash = remember { Animatable(0f) }
    LaunchedEffect(selectState) {
        if (lastSelect != selectState) {
            lastSelect = selectState
            flash.snapTo(0.3f)
            flash.animateTo(0f, tween(600))
        }
    }
    val flashColor = WearbudsTheme.colors.primary
    LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        stickyHeader { sticky() }
        item {
            val scope = this
            Box(if (closable) Modifier.clickable { open = !open } else Modifier) { parent(scope) }
        }
        if (open) {
            items(list, key = key) {
                Box(Modifier.drawWithContent {
                    drawContent()
                    drawRect(flashColor.copy(alpha = flash.value))
                }) { itemContent(it) }
            }
        }
    }
}

/**
 * What follows an app-bar action of ScaffoldW: the back icon leaves the page through onBack.
 */
internal fun AferNavigation(action: Int, onBack: () -> Unit) {
    if (action == ACTION_BACK) onBack()
}

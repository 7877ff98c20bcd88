/*
 * Builds the recommend screen: a header with a logo bar and a scrollable tab row, above a
 * horizontal pager with one page per entry in the view model's tab titles. One pager state links
 * the two, so tapping a tab animates the pager and swiping moves the selected tab and its
 * indicator. Each page keeps its list state in the view model, and the header looks up the current
 * page's state to animate its own elevation. The logo bar can also be used alone, and it opens a
 * region-dependent shop page in a web view.
 */
package com.melderel.operation.args.recommend

import android.os.Bundle
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.updateTop
import com.melderel.operation.R
import com.melderel.operation.data.repository.buildUrl
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun RecommendLayout(viewModel: RecommendViewModel) {
    // Created once and shared by the header and the pager, so the selected tab and the visible
    // page refer to the same index. It starts at page 0.
    val page = rememberPagerState()
    Scaffold(
        topBar = { Head(viewModel, page) },
        backgroundColor = WearbudsTheme.colors.backgroundGary
    ) {
        // The page count follows tabTitle.size, so with no titles the pager shows nothing. The
        // Scaffold's inner padding keeps the pages below the header.
        HorizontalPager(
            count = viewModel.tabTitle.size,
            modifier = Modifier.padding(it),
            state = page
        ) { index ->
            RecommendPage(viewModel, index)
        }
    }
}

/**
 * Page 0 is the recommend list, every other page the products of the series its tab names. Each
 * page's list state is kept in the view model under its title, where the header reads it.
 */
@Composable
private fun RecommendPage(viewModel: RecommendViewModel, index: Int) {
    val title = viewModel.tabTitle[index]
    // getOrPut creates the state on a page's first composition and reuses it afterwards, so the
    // scroll position survives the page leaving and re-entering the pager. Two tabs with the same
    // title would share one state.
    val state = viewModel.lazyListStateList.getOrPut(title) { LazyListState() }
    if (index == 0) RecommendImplLayout(viewModel, state = state)
    else GoodsListLayout(viewModel, title, state)
}

@Composable
private fun Head(viewModel: RecommendViewModel, page: PagerState) {
    val context = LocalContext.current
    val lazyState = rememberLazyListState()
    val tabTitle = viewModel.tabTitle
    // Uses the stored state for the current page's title. The local fallback covers an empty title
    // list, or a page whose state has not been created yet, because RecommendPage fills the map
    // only when that page composes.
    val state =
        tabTitle.getOrNull(page.currentPage)?.let { viewModel.lazyListStateList[it] } ?: lazyState
    // The target is whatever updateTop() returns for the chosen list state, and each change
    // animates the elevation below.
    val transition = updateTransition(
        state.updateTop(),
        label = "scroll"
    )
    // Elevation is 0dp while updateTop() is true and 8dp otherwise. For example, a false result
    // gives the header an 8dp shadow over the list.
    val elevation by transition.animateDp(
        label = "scroll"
    ) { if (it) 0.dp else 8.dp }
    // Tab clicks need this composition-bound scope because animateScrollToPage is a suspend call.
    val scope = rememberCoroutineScope()
    Surface(
        elevation = elevation
    ) {
        Column {
            // The handler given to TopBar opens a web page chosen by server region, with showJump
            // set. Server.CHINA gets a fixed address, and every other server gets a shop URL
            // passed through buildUrl.
            TopBar {
                when (Common.server) {
                    Server.CHINA -> "https://shop-cn.example/index.htm"
                    else -> "https://shop.example/shopping-bag.html".buildUrl()
                }
                    .let { url ->
                        Bundle().apply {
                            putString("url", url)
                            putBoolean("showJump", true)
                        }.let { BaseActivity.show(context, WebFragment::class.java, it) }
                    }
            }
            // With no titles the tab row is left out, leaving only the logo bar.
            if (tabTitle.isNotEmpty()) {
                // Both the selected tab and the indicator read page.currentPage.
                // pagerTabIndicatorOffset also follows the pager's drag, so the indicator slides
                // during a swipe.
                ScrollableTabRow(
                    page.currentPage,
                    contentColor = WearbudsTheme.colors.primary,
                    backgroundColor = Color.White,
                    edgePadding = 12.dp,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(
                            Modifier.pagerTabIndicatorOffset(page, tabPositions)
                        )
                    },
                    tabs = {
                        tabTitle.forEachIndexed { index, title ->
                            Tab(
                                selected = page.currentPage == index,
                                onClick = { scope.launch { page.animateScrollToPage(index) } },
                                text = { Text(title) }
                            )
                        }
                    }
                )
            }
        }

    }
}

@Composable
internal fun TopBar(couponClick: () -> Unit = {}) {
    val context = LocalContext.current
    // statusBarsPadding adds the status bar inset above the 44dp bar, which keeps the bar's
    // content clear of the system icons.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(44.dp)
            .background(WearbudsTheme.colors.background)
    ) {
        Image(
            painter = painterResource(R.drawable.galtenia_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
        )
        // Both 30dp buttons sit at the end, 8dp apart, with the logo at the start.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shopping bag: regional shop page in a web view
            IconButton(
                onClick = {
                    BaseActivity.show(
                        context,
                        WebFragment::class.java,
                        Bundle().apply {
                            // This uses the same region choice as the header: only Server.CHINA
                            // skips buildUrl.
                            putString(
                                "url",
                                if (Common.server == Server.CHINA)
                                    "https://shop-cn.example/index.htm"
                                else
                                    "https://shop.example/shopping-bag.html".buildUrl()
                            )
                            putBoolean("showJump", true)
                        }
                    )
                },
                modifier = Modifier.size(30.dp)
            ) {
                Icon(Icons.Default.ShoppingCart, contentDescription = null)
            }
            Spacer(Modifier.width(8.dp))
            // Invokes couponClick, which does nothing by default, as in the preview.
            IconButton(
                onClick = couponClick,
                modifier = Modifier.size(30.dp)
            ) {
                Icon(Icons.Default.Star, contentDescription = null)
            }
        }
    }
}


@Composable
@Preview("RecommendLayout_Preview", showBackground = true)
private fun ContentPreview() {
    // TopBar reads WearbudsTheme colors, so the preview has to wrap it in the theme.
    WearbudsTheme {
        TopBar()
    }
}

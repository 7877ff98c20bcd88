/*
 * Builds a news screen whose app bar holds a scrollable tab row and whose body is a horizontal
 * pager, both driven by one pager state so that tapping a tab animates the pager and swiping moves
 * the indicator. Page 0 is a pull-to-refresh news list from the view model, and every other page
 * is a web view chosen by tab title. Web views are kept in the view model's webViews map, keyed by
 * tab title, and each ShowWebView callback stores its view there. On the China server, page URLs
 * come from the observed thirdH5Url map; on other servers they are fixed per title.
 */
package com.melderel.operation.args.news

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.EmptyView
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TabTransition
import com.melderel.operation.R
import com.melderel.operation.data.repository.ThirdType
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun NewsLayout() {
    val viewModel: NewsViewModel = viewModel()
    // This list state is given both to the app bar's scrollState and to NewsList, so the app bar
    // follows the news list's scrolling.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    val tabs = viewModel.tabs
    // One pager state sets the selected tab, the indicator offset and the current pager page,
    // which keeps the tab row and the pager in step.
    val pagerState = rememberPagerState()
    val newsLiveData = viewModel.newsLiveData

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            MyAppBar(
                title = stringResource(id = R.string.news),
                scrollState = listState
            ) {
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    edgePadding = 12.dp,
                    backgroundColor = Color.White,
                    contentColor = WearbudsTheme.colors.primary,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(
                            Modifier.pagerTabIndicatorOffset(
                                pagerState,
                                tabPositions
                            )
                        )
                    },
                ) {
                    tabs.forEachIndexed { index, title ->
                        TabTransition(
                            WearbudsTheme.colors.textPrimary,
                            WearbudsTheme.colors.primary,
                            pagerState.currentPage == index
                        ) {
                            // A tab is disabled while its page is current, so tapping the selected
                            // tab does nothing; the other tabs launch an animated scroll to their
                            // page.
                            Tab(
                                selected = pagerState.currentPage == index,
                                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                text = { Text(text = title) },
                                enabled = pagerState.currentPage != index,
                            )
                        }
                    }
                }
            }
        }) {
        // The page count equals the number of tabs, so tabs[page] is always the title of the page
        // being shown.
        HorizontalPager(count = tabs.size, state = pagerState) { page ->
            when (page) {
                // Page 0 always shows the native news list, whatever title tabs[0] holds.
                0 -> {
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(viewModel.isRefreshing),
                        onRefresh = { viewModel.update() }) {
                        // When the list is empty, an empty view appears, and its retry runs the
                        // same update() as the pull-to-refresh gesture.
                        if (newsLiveData.isEmpty()) {
                            //加载失败，点击刷新
                            EmptyView(onRefreshClick = { viewModel.update() })
                        } else {
                            NewsList(list = newsLiveData, state = listState)
                        }
                    }
                }
                else -> {
                    if (Common.server == Server.CHINA) {
                        ChinaServiceWebView(viewModel, tabs[page])
                    } else {
                        // The lookup is null until ShowWebView has reported a view for this title.
                        // Once it has, the stored view is passed back in.
                        val mWebView = viewModel.webViews.get(tabs[page])
                        // Any title not matched here, including one added later, opens the shop
                        // URL.
                        val url = when (tabs[page]) {
                            "Facebook" -> "https://www.facebook.com/examplebrand/"
                            "Youtube" -> "https://www.youtube.com/channel/UCexamplechannel"
                            "Twitter" -> "https://twitter.com/examplebrand"
                            "Instagram" -> "https://www.instagram.com/examplebrand"
                            else -> "https://shop.brand.example"
                        }
                        // The callback puts the reported view into the map under this page's
                        // title, then assigns the map back to the view model property.
                        ShowWebView(Modifier.fillMaxSize(), url, mWebView) { view ->
                            val webViews = viewModel.webViews
                            webViews[tabs[page]] = view
                            viewModel.webViews = webViews
                        }
                    }
                }
            }
        }
    }
}

/**
 * Web page for a tab on the China server, with its URL taken from the view model's thirdH5Url map.
 */
@Composable
internal fun ChinaServiceWebView(viewModel: NewsViewModel, tab: String) {
    val url by viewModel.thirdH5Url.observeAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Nothing is drawn until the observed URL map is present and non-empty.
        if (!url.isNullOrEmpty()) {
            // For the two known titles, a missing ThirdType entry gives an empty URL string; any
            // other title opens the shop URL.
            ShowWebView(
                Modifier.fillMaxSize(),
                when (tab) {
                    "喜马拉雅" -> url?.get(ThirdType.xmly_app) ?: ""
                    "咪咕音乐" -> url?.get(ThirdType.migu_app) ?: ""
                    else -> "https://shop.brand.example"
                },
                viewModel.webViews.get(tab)
            ) { view ->
                val webViews = viewModel.webViews
                // Caches the view under the tab title, in the same way as the non-China branch.
                webViews[tab] = view
                viewModel.webViews = webViews
            }
        }
    }
}

/*
 * Shows a web page in a scrollable Compose screen, with back and reload buttons over it that
 * appear while the user scrolls upward. ShowWebView either reuses a WebView passed in by the
 * caller or builds and configures a new one. It hands that view to updateWebView before loading
 * url. Navigation to http and https stays inside the view, while other schemes go to an
 * ACTION_VIEW intent. The buttons act on the WebView captured in AndroidView's update callback,
 * and isScrollUp decides their visibility by comparing each scroll offset with the one before it.
 */
package com.melderel.operation.args.news

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melderel.com.common.ui.view.ButtonW
import com.blankj.utilcode.util.LogUtils

/**
 * A non-null webView is returned from the factory as is, so the settings, the client, the
 * updateWebView call and loadUrl below are not applied to it; the caller must have configured and
 * loaded it already.
 */
@Composable
fun ShowWebView(modifier: Modifier = Modifier, url: String = "https://shop.example", webView: WebView? = null, updateWebView:(WebView) -> Unit = {}) {
    // Vertical offset of the outer Column, read both by the verticalScroll modifier and by
    // isScrollUp below.
    val state = rememberScrollState()
    state.isScrollInProgress
    // Set in AndroidView's update callback; the button lambdas read it with safe calls, so while
    // it is null, back and reload do nothing.
    var currentWebView: WebView? = null
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().verticalScroll(state),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AndroidView(
                factory = { context ->
                    webView ?: WebView(context).apply {
                        // 配置WebView
                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            javaScriptCanOpenWindowsAutomatically = true
                            useWideViewPort = true
                            loadWithOverviewMode = true
                            // LOAD_NO_CACHE makes every load go to the network instead of the HTTP
                            // cache.
                            cacheMode = WebSettings.LOAD_NO_CACHE
                        }
                        // 设置 WebViewClient
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                request: WebResourceRequest
                            ): Boolean {
                                // hitTestResult describes what was last touched; type 0 is
                                // HitTestResult.UNKNOWN_TYPE, which the log below treats as a
                                // redirect rather than a tapped link.
                                val hit = view.hitTestResult
                                val targetUrl = request.url.toString()
                                // This branch only logs; the return value below is chosen from the
                                // URL scheme alone.
                                if ((hit.extra?.length == 0) || (hit.type == 0)) {
                                    LogUtils.i(
                                        "WebView重定向",
                                        "type:" + hit.type + ", extra:" + hit.extra,
                                        "getUrl:" + view.url + ", getOriginalUrl:" + view.originalUrl,
                                        "URL:$targetUrl"
                                    )
                                }
                                // Only http and https stay inside this WebView; returning false
                                // lets the WebView load them itself, so redirects, form posts and
                                // frame navigations keep their normal handling.
                                return if (targetUrl.startsWith("http://") || targetUrl.startsWith("https://")) {
                                    false
                                } else {
                                    // For example, tel:123 fails both prefix checks, so it is
                                    // handed to an ACTION_VIEW intent for whichever app handles
                                    // that scheme.
                                    try {
                                        // 如果不是http开头的连接，使用Intent去启动另一个APP
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                                        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an
                                        // Activity; if no app handles the URI, startActivity
                                        // throws and control moves to the catch below.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        context.startActivity(intent)
                                        true
                                    } catch (e: Exception) {
                                        // Second attempt drops FLAG_ACTIVITY_NEW_TASK; if it also
                                        // throws, the error is logged and true keeps the
                                        // WebView from trying the URL itself.
                                        try {
                                            val intent = Intent()
                                            intent.setAction(Intent.ACTION_VIEW)
                                            intent.setData(Uri.parse(targetUrl))
                                            context.startActivity(intent)
                                            true
                                        } catch (e1: Exception) {
                                            LogUtils.e("链接打开失败", "url=$targetUrl")
                                            e1.printStackTrace()
                                            true
                                        }
                                    }
                                }
                            }
                        }

                        // Called before loadUrl, so the caller holds the configured WebView before
                        // the first page starts loading.
                        updateWebView(this)

                        loadUrl(url)
                    }
                },
                modifier = modifier.fillMaxSize(),
                update = {
                    currentWebView  =it
                }
            )
        }

        // The buttons show once the scroll offset decreases; when it increases again they slide
        // out.
        val scrollUp = isScrollUp(state)
        // Anchored bottom-right in the Box; an offset equal to the full height (it) slides the row
        // in from below its bounds and back out the same way.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomEnd),
            visible = scrollUp,
            enter = slideInVertically(
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                targetOffsetY = { it }
            ),
        ) {
            Row(
                Modifier.padding(bottom = 12.dp, end = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ButtonW(
                    onClick = { currentWebView?.goBack() },
                    modifier = Modifier.size(40.dp),
                    shape = CircleShape,
                    contentPadding = PaddingValues(5.dp),
                    content = { Text("<", textAlign = TextAlign.Center) },
                )

                // 10 dp gap between the two 40 dp circular buttons.
                Spacer (Modifier.width(10.dp))

                // 刷新
                ButtonW(
                    onClick = { currentWebView?.reload() },
                    modifier = Modifier.size(40.dp),
                    shape = CircleShape,
                    contentPadding = PaddingValues(5.dp),
                    content = { Text("\uD83D\uDD04", textAlign = TextAlign.Center) }
                )
            }
        }
    }
}

@Composable
private fun isScrollUp(
    state: ScrollState
): Boolean {
    // A one-slot IntArray holds the last offset as a plain value, so writing it inside
    // derivedStateOf is not a snapshot write and does not itself cause recomposition. It starts at
    // the first composed offset, so the result is false until the first upward move.
    val prevValue = remember { IntArray(1) { state.value } }  // 记录上一次滚动位置
    val listScrollingUp = remember(state) {
        // Recomputed only when state.value changes. Trace: offsets 300 then 250 give true and
        // store 250; a move to 260 gives false and stores 260. While the offset stays still, the
        // last direction is kept, so the buttons stay visible after an upward scroll stops.
        derivedStateOf {
            // 其值小于 prevValue，说明列表正在向上滚动。
            (state.value < prevValue[0]).also {
                prevValue[0] = state.value
            }
        }
    }
    // Reading value here subscribes the caller's composition, so ShowWebView recomposes only when
    // the direction flips, not on every change of offset.
    return listScrollingUp.value
}

/*
 * Shows a full-screen partner web page chosen by a type argument, with a back button laid over its
 * top edge. On first init the fragment asks its view model for the address matching the type.
 * Content composes the WebView only once viewModel.urlMap is a non-empty string. Links go through
 * ThirdPartyWebViewClient, which receives this fragment so it can launch external apps.
 */
package com.melderel.wearbuds.frags.user

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.melderel.com.common.app.ComposeFragment
import com.melderel.wearbuds.R
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

class ThirdPartyCooperationFragment : ComposeFragment() {
    private val viewModel: ThirdPartyCooperationViewModel by viewModels()

    @Composable
    override fun InitView() {
        Content()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // A missing argument bundle and a missing type key both fall back to the default string,
        // so getUrl always receives a non-null type.
        val type = arguments?.getString("type") ?: "migu"
        viewModel.getUrl(type)
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    private fun Content() {
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
            ) {
                // Until the address is set, only the back button is shown, and
                // rememberWebViewState is never given an empty address.
                if (viewModel.urlMap.isNotEmpty()) {
                    val webViewState = rememberWebViewState(url = viewModel.urlMap)
                    // captureBackPresses makes the system back key step back through page history
                    // while the WebView can go back, before the key reaches the fragment.
                    WebView(
                        state = webViewState,
                        onCreated = { webView ->
                            webView.settings.javaScriptEnabled = true
                            webView.settings.domStorageEnabled = true
                            webView.settings.builtInZoomControls = true
                            webView.settings.displayZoomControls = false
                            // Downloads are handed over to the system
                            webView.setDownloadListener { url, _, _, _, _ ->
                                val uri = Uri.parse(url)
                                // If no installed app accepts the VIEW intent, the download is
                                // dropped without any message to the user.
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                } catch (e: ActivityNotFoundException) {
                                    // No installed app can open this link
                                }
                            }
                        },
                        client = remember { ThirdPartyWebViewClient(this@ThirdPartyCooperationFragment) },
                        modifier = Modifier.fillMaxSize(),
                        captureBackPresses = true
                    )
                }
                // This bar is drawn after the WebView in the same Box, so it covers the page's top
                // 62 dp rather than pushing the page down.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(62.dp)
                ) {
                    // Finishes the whole hosting activity instead of popping this fragment or
                    // going back in page history.
                    IconButton(
                        modifier = Modifier
                            .size(52.dp)
                            .align(Alignment.CenterStart),
                        onClick = {
                            requireActivity().finish()
                        }
                    ) {
                        // The bar has no background, so the white icon is drawn directly over the
                        // page content.
                        Icon(
                            painter = painterResource(id = R.mipmap.arrow_left),
                            contentDescription = "Back",
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }

}

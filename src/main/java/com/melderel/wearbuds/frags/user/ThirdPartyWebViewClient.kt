/*
 * Decides how the WebView follows links: web addresses stay in the WebView, and any other scheme
 * goes to an external app through a VIEW intent. Each redirect is logged first.
 */
package com.melderel.wearbuds.frags.user

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.google.accompanist.web.AccompanistWebViewClient

class ThirdPartyWebViewClient(private val fragment: ThirdPartyCooperationFragment) :
    AccompanistWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val result = view?.hitTestResult
        // A null request makes url the text "null", which has no web prefix and so takes the
        // external branch.
        val url = request?.url.toString()
        val type = result?.type
        val extra = result?.extra
        LogUtils.i(
            "WebView重定向",
            "type:$type, extra:${extra}",
            "getUrl:${view?.url}, getOriginalUrl:${view?.originalUrl}",
            "URL:$url"
        )
        return when {
            url.startsWith("http://") || url.startsWith("https://") -> {
                view?.loadUrl(url)
                false
            }
            // Non-web schemes are opened by an external app
            else -> {
                // For example, tel:123 opens the dialer. The method returns true whether or not
                // the launch throws, so the WebView never loads the scheme itself.
                try {
                    fragment.requireActivity()
                        .startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request?.url.toString())))
                    super.shouldOverrideUrlLoading(view, request)
                    true
                } catch (e: Exception) {
                    true
                }
            }
        }
    }
}

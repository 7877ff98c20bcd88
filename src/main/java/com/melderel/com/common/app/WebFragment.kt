/*
 * Shows a web page in a WebView with a progress bar, an action bar that shows the page URL and
 * then its title, and back, reload and forward controls. initArgs reads the start URL and two
 * display flags from the arguments. initWidget configures the WebView and its clients, and
 * onFirstInit loads the URL once. initClick wires the buttons, and onBackPressed steps back
 * through the WebView history before deferring to the base class. Web links open inside the
 * WebView, while other schemes are handed to the system as view intents.
 */
package com.melderel.com.common.app

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.webkit.WebViewClient
import com.melderel.com.common.databinding.FragmentWebBinding
import com.blankj.utilcode.util.LogUtils

class WebFragment : Fragment<FragmentWebBinding>() {

    private var showControl: Boolean = false
    private var url: String? = null
    private var showJump: Boolean = false

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentWebBinding {
        return FragmentWebBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // The two-argument getString returns the default when the key is absent or null. If the
        // fragment has no arguments this method is never called, and url stays null until
        // onFirstInit substitutes its own default.
        url = bundle.getString("url","http://shop.example")
        showControl = bundle.getBoolean("control", false)
        showJump = bundle.getBoolean("showJump", false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWidget(root: View) {
        super.initWidget(root)
        // The control bar appears only when the control argument was true, and the right
        // action-bar image follows the showJump flag.
        binding.layControl.visibility = if (showControl) View.VISIBLE else View.GONE
        binding.actionBar.showRightImage(showJump)
        val webSettings = binding.viewWeb.settings
        webSettings.javaScriptEnabled = true
        // 设置DOM存储支持
        webSettings.domStorageEnabled = true
        //设置显示控制缩放
        webSettings.builtInZoomControls = true
        //隐藏缩放控制按钮
        webSettings.displayZoomControls = false
        //设置网页缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 设置是否支持进度显示
        binding.viewWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar is hidden; any lower value, for example 40, shows it and sets its
                // progress to 40.
                if (newProgress == 100) {
                    // 加载完成
                    binding.progressView.visibility = View.GONE
                } else {
                    binding.progressView.visibility = View.VISIBLE
                    binding.progressView.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        //是否监听Url跳转
        binding.viewWeb.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                // The hit-test result is used only for logging. An empty extra or an unknown type
                // is logged as a redirect, and neither case changes what the method returns.
                val hr: HitTestResult = view.hitTestResult
                val url = request.url.toString()
                if (hr.extra != null && hr.extra!!.isEmpty()) {
                    //当hr.getExtra()=="",判定为重定向
                    LogUtils.i(
                        "WebView重定向",
                        "type:${hr.type}, extra:${hr.extra}",
                        "getUrl:${view.url}, getOriginalUrl:${view.originalUrl}",
                        "URL:$url"
                    )
                } else if (hr.type == HitTestResult.UNKNOWN_TYPE) {
                    //当hr.getType()==0,判定为重定向
                    LogUtils.i(
                        "WebView重定向",
                        "type:${hr.type}, extra:${hr.extra}",
                        "getUrl:${view.url}, getOriginalUrl:${view.originalUrl}",
                        "URL:$url"
                    )
                }
                // Web URLs stay in this WebView; any other scheme is sent out as a view intent
                // instead.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    //直接加载URL
                    view.loadUrl(url)
                    return false
                } else {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return try {
                        // The intent carries the same request URL that was checked above.
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                        requireActivity().startActivity(intent)
                        //return true表示已经自己处理了url加载
                        true
                    } catch (e: Exception) {
                        // Returning true when no app takes the intent keeps the WebView from
                        // trying the URL itself.
                        true
                    }
                }
            }


            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                // Replaces the URL set in onPageStarted with the loaded page's title. The back
                // button is shown only while there is history to go back to.
                binding.actionBar.setTitle(webView.title)
                binding.btBack.visibility = if (binding.viewWeb.canGoBack()) View.VISIBLE else View.GONE
            }

            override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                binding.actionBar.setTitle(url)
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Loads only on the first resume; later resumes keep the current page because the root and
        // its WebView are reused.
        binding.viewWeb.loadUrl(url?:"https://shop.example/")
    }

    override fun initClick() {
        binding.actionBar.setOnActionBarIconClickListener { builder ->
            builder.onLeftClicked {
                // The left icon closes the whole host activity, not only this fragment.
                requireActivity().finish()
                true
            }
            builder.onRightClicked {
                // Hands the current page URL to another app as a view intent.
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(binding.viewWeb.url)
                startActivity(intent)
            }
        }
        binding.btBack.setOnClickListener {
            // The canGoBack and canGoForward checks make these buttons do nothing at either end of
            // the history.
            if (binding.viewWeb.canGoBack()) {
                binding.viewWeb.goBack()
            }
        }
        binding.btReload.setOnClickListener {
            binding.viewWeb.reload()
        }
        binding.btForward.setOnClickListener {
            if (binding.viewWeb.canGoForward()) {
                binding.viewWeb.goForward()
            }
        }
    }

    /**
     * Consumes the back press while the WebView has history. On its first page it falls back to
     * the base behavior, which asks a child fragment instead.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.viewWeb.canGoBack()) {
            //返回上个页面
            binding.viewWeb.goBack()
            //代表消费了返回事件
            true
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Hosts a WebView screen whose start page comes from the presenter. Shortly after first init the
 * fragment asks for a load URL, and LoadSuccess passes it to webViewInit, which sets the stored
 * access token as a cookie, configures the WebView and loads the page. After each page finishes, a
 * bundled script asset is injected and a JsObject bridge named "xm" is exposed, so page script can
 * call refreshToken. That asks the presenter for a new token, and getTokenSuccess resets the
 * cookie and calls the page's refreshTokenCallback. Back navigation walks the WebView history
 * first, and on view creation the app resources switch to the locale stored in preferences.
 */
package com.melderel.wearbuds.frags.main

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.model.api.account.XmTokenModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.user.ThirdPlatformContract
import com.melderel.com.factory.presenter.user.ThirdPlatformPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentXmlyBinding
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.IOException
import java.util.Locale

class XmlyFragment : PresenterFragment<FragmentXmlyBinding, ThirdPlatformContract.Presenter>(), ThirdPlatformContract.View {


    override fun initPresenter(): ThirdPlatformContract.Presenter = ThirdPlatformPresenter(this).apply {
    }


    override fun getContentLayout(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentXmlyBinding {
        return FragmentXmlyBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The 300 ms delay postpones the URL request on the UI thread; because presenter is
        // nullable, the call is skipped if it is gone.
        ThreadUtils.runOnUiThreadDelayed(
            {
                presenter?.getLoadUrl(ThirdPlatformPresenter.Platform.xmly_app)
            }, 300
        )
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            // Returning true consumes the click even when there is no history to go back to.
            onLeftClicked {
                if (binding.wbXm.canGoBack()) {
                    binding.wbXm.goBack()
                }
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The stored locale is pushed into the activity's resources before any WebView content
            // is loaded.
            val locale = getLocale()
            updateLanguage(it, locale)
        }
    }

    private fun webViewInit(url: String) {
        binding.wbXm.isVisible = true
        context?.also { //context 不为空时执行

            binding.wbXm.setBackgroundColor(ContextCompat.getColor(it, R.color.trans))
        }
        //step3:  登录成功后，记录AssessToken，设置cookie
        Account.getXmAccountAccessToken().also {
            setCookie(it)
        }

        val webSettings: android.webkit.WebSettings = binding.wbXm.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking all of them.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        /**
         * WebSettings.LOAD_CACHE_ELSE_NETWORK: //只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * WebSettings.LOAD_NO_CACHE:           //不使用缓存，只从网络获取数据。
         * WebSettings.LOAD_DEFAULT:            //默认模式，根据cache-control决定是否从网络上取数据。
         * WebSettings.LOAD_CACHE_ONLY:         //只使用缓存，不从网络上获取数据
         */
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Cache mode is no-cache, so every page load goes to the network, while DOM and database
        // storage stay enabled for page script.
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        // The bridge is registered before the first load and again in onPageFinished under the
        // same name "xm".
        binding.wbXm.addJavascriptInterface(JsObject(), "xm")
        //step4: 加载一个WebView
        binding.wbXm.loadUrl(url)
        // The first lambda argument is the download URL. It is handed to another app through a
        // VIEW intent; if no app can open it, the error is only logged.
        binding.wbXm.setDownloadListener { s, s1, s2, s3, l ->
            LogUtils.d("$s,$s1,$s2,$s3,$l")
            val intent = Intent("android.intent.action.VIEW", Uri.parse(s))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtils.e(e)
            }
        }
        // 设置WebView的客户端
        binding.wbXm.webViewClient = object : WebViewClient() {

            // This runs after every finished page, including redirects and about:blank, so the
            // asset script is injected each time.
            override fun onPageFinished(view: WebView, url: String) {
                //注入js文件
                injectScriptFile(binding.wbXm, "js/script.js")
                //注入java和js交互的桥梁
                binding.wbXm.addJavascriptInterface(JsObject(), "xm")
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView, url: String
            ): Boolean {
                // Returning false lets the WebView load every URL itself rather than passing links
                // to other apps.
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            }


            override fun onReceivedError(
                webView: WebView,
                webResourceRequest: WebResourceRequest,
                webResourceError: WebResourceError
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                //null page.
                if (webResourceRequest.isForMainFrame) {
                    webView.loadUrl("about:blank")
                }
            }

            override fun onReceivedSslError(
                view: WebView, handler: SslErrorHandler, error: SslError
            ) {
                // SSL errors get the default WebViewClient handling.
                super.onReceivedSslError(view, handler, error)
            }
        }
        // 设置WebChromeClient类
        binding.wbXm.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // From 90% progress on, the action bar's back arrow is shown only when the WebView
                // has history to return to.
                if (newProgress >= 90) {
                    binding.actionBar.showLeftImage(view.canGoBack())
                }
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                jsResult: JsResult
            ): Boolean {
                // Each JavaScript alert, confirm and prompt is confirmed at once from code,
                // without the user answering it.
                jsResult.confirm()
                return false
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                jsResult: JsResult
            ): Boolean {
                jsResult.confirm()
                return false
            }

            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                jsPromptResult: JsPromptResult
            ): Boolean {
                jsPromptResult.confirm()
                return false
            }
        }

    }


    /**
     * Presenter failures surface only as a short toast with the given string resource.
     */
    override fun LoadFail(resId: Int) {
        ToastUtils.showShort(resId)
    }

    override fun LoadSuccess(url: String) {
        webViewInit(url)
    }

    override fun getTokenSuccess(mode: XmTokenModel) {
        //step3:  登录成功后，记录AssessToken，设置cookie
        Account.getXmAccountAccessToken().also {
            setCookie(it)
        }
        // The fields of result serialize to JSON, so result(0, "success") produces the call
        // refreshTokenCallback({"code":0,"msg":"success"}). The contents of mode are not used; the
        // fresh token comes from Account instead.
        val script = "javascript:refreshTokenCallback(${
            GsonUtils.toJson(
                result(
                    0, "success"
                )
            )
        })"
        binding.wbXm.loadUrl(script)
    }

    /**
     * On failure nothing is sent back, so the page's refreshTokenCallback is never called for that
     * request.
     */
    override fun getTokenFail() {

    }


    /**
     * 接收js发来的消息
     */
    inner class JsObject {
        @JavascriptInterface
        fun refreshToken() {
            presenter?.getXmRefreshToken()
            LogUtils.d("接收JsObject:")
        }
    }

    /**
     * Shape of the JSON payload passed to the page callback.
     */
    data class result(
        val code: Int, val msg: String
    )

    /**
     * step3: 登录成功后，记录AssessToken，设置cookie
     *
     * @param assess_token
     */
    private fun setCookie(assess_token: String) {

        LogUtils.d("setCookie assess_token")

        CookieManager.getInstance()
            .apply {
                //向url注入assess_token cookie
                setAcceptCookie(true)
                // Each setCookie call stores one cookie string for the same domain; on API 21 and
                // later, flush writes the cookie store to disk.
                setCookie(".ximalaya.com", "assess_token=$assess_token")
                setCookie(".ximalaya.com", "Domain=" + ".ximalaya.com")
                setCookie(".ximalaya.com", "Path=/")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flush()
                }
            }

    }

    /**
     * 查看Cookie
     *
     * @param url
     */
    private fun getCookie(url: String) {
        // CookieManager returns all cookies for the URL as one string such as "a=1;
        // assess_token=xyz".
        val cookie = CookieManager.getInstance().getCookie(url)
        // After splitting on ";", every pair except the first keeps a leading space, so the name
        // is compared with " assess_token". In the example above the second pair matches, and only
        // whether its value is non-empty is logged.
        val cookiePairs = cookie.split(";".toRegex()).toTypedArray()
        for (s in cookiePairs) {
            val name = s.substring(0, s.indexOf("="))
            if (name == " assess_token") {
                val value = s.substring(s.indexOf("=") + 1)
                LogUtils.d("getCookie assess_token present:${value.isNotEmpty()}")
            }
        }
    }

    /**
     * 注入js
     *
     * @param view
     * @param scriptFile
     */
    private fun injectScriptFile(view: WebView, scriptFile: String) {
        try {
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is read into memory in one call.
            val inputStream = context?.assets!!.open(scriptFile)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            // Base64 with NO_WRAP turns the script into one line without quotes or newlines, so it
            // fits inside the single-quoted JavaScript string. atob decodes it in the page, and
            // the code is appended to the head as a script element.
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            view.loadUrl(
                "javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var script = document.createElement('script');" +
                        "script.type = 'text/javascript';" +
                        "script.innerHTML = window.atob('" + encoded + "');" +
                        "parent.appendChild(script)" +
                        "})()"
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 根据locale更新语言
     *
     * @param context 上下文
     * @param locale  语言
     */
    private fun updateLanguage(context: Context, locale: Locale) {
        val resources = context.resources
        val config = resources.configuration
        val dm = resources.displayMetrics
        // The locale is set on the shared Configuration object owned by these resources.
        config.setLocale(locale)
        // For an Application context, the ContextWrapper field mBase is replaced by reflection
        // with a context built from the new configuration. Any reflection error is ignored.
        if(context is Application){
            val localizedContext = context.createConfigurationContext(config)
            try {
                val mBase = ContextWrapper::class.java.getDeclaredField("mBase")
                mBase.isAccessible = true
                mBase[context] = localizedContext
            } catch (e: Exception) {
            }
        }

        // updateConfiguration applies the changed locale to resources obtained from this context.
        resources.updateConfiguration(config, dm)
    }

    /**
     * 获取设置的语言
     */
    private fun getLocale(): Locale {
        // The stored tag has the form "language$country". For example, "en$US" splits into ["en",
        // "US"] and gives Locale("en", "US").
        val spLocaleTag =
            SPUtils.getInstance("Utils").getString("KEY_LOCALE")
        // "VALUE_FOLLOW_SYSTEM" returns the system locale directly.
        if ("VALUE_FOLLOW_SYSTEM" == spLocaleTag) {
            return Resources.getSystem().configuration.locale
        }
        val localeInfo =
            spLocaleTag.split("\\$".toRegex()).toTypedArray()
        // Any tag that does not split into exactly two parts, such as "en", is logged and falls
        // back to the system locale.
        return if (localeInfo.size != 2) {
            Log.e("LanguageUtils", "The string of $spLocaleTag is not in the correct format.")
            Resources.getSystem().configuration.locale
        } else Locale(localeInfo[0], localeInfo[1])
    }

    override fun onBackPressed(): Boolean {
        // The system back key goes through the WebView history first and reaches the default
        // handling only when there is none.
        return if (binding.wbXm.canGoBack()) {
            binding.wbXm.goBack()
            true
        } else super.onBackPressed()
    }

}

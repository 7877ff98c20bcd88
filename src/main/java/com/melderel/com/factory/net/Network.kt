/*
 * Builds Retrofit clients for the app's remote API on one OkHttp setup that adds the login token,
 * language and app-name headers to each request and logs each call. getRetrofit() reuses a cached
 * instance while its base URL still equals Common.serviceUrl and otherwise builds a new one; the
 * retrofit property and remoteApp both go through it. The logs hold the method, URL and headers
 * without loginToken, and only the lengths of request and response bodies.
 */
package com.melderel.com.factory.net

import com.melderel.com.common.Common
import com.melderel.com.common.Language
import com.melderel.com.factory.net.remote.AppRemoteService
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.utils.DBFlowExclusionStrategy
import com.melderel.com.factory.utils.SaveLogHelper
import com.blankj.utilcode.util.LogUtils
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit

object Network {

    /**
     * Last Retrofit built for the service URL; it is stored only once
     * Language.getSetupFirstLanguage() is non-null, so until then every call builds a fresh
     * instance.
     */
    private var cachedRetrofit: Retrofit? = null

    /** The Retrofit for the current service URL (the property form its callers use). */
    val retrofit: Retrofit
        /**
         * The JVM name retrofit() keeps this getter from clashing with the no-argument
         * getRetrofit() function, which would otherwise share the signature getRetrofit().
         */
        @JvmName("retrofit") get() = getRetrofit()

    /**
     * Creates a new service proxy on every call.
     */
    fun remoteApp(): AppRemoteService = retrofit.create(AppRemoteService::class.java)

    /**
     * With a null okHttpClient a new default client with the header and logging interceptor is
     * used; dates are read and written as "yyyy-MM-dd HH:mm:ss", and fields matched by
     * DBFlowExclusionStrategy are skipped.
     */
    fun getRetrofit(baseUrl: String,okHttpClient: OkHttpClient? = null): Retrofit {
        return Retrofit.Builder()
            .apply {
                val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .setExclusionStrategies(DBFlowExclusionStrategy()).create()
                baseUrl(baseUrl)
                client(okHttpClient ?: getDefaultClient())
                addConverterFactory(GsonConverterFactory.create(gson))
            }.build()
    }

    fun getRetrofit(): Retrofit {
        cachedRetrofit?.run {
            // A changed Common.serviceUrl no longer matches the cached base URL, so a new Retrofit
            // is built for it.
            if (baseUrl().toString() == Common.serviceUrl) {
                return this
            }
        }
        return getRetrofit(Common.serviceUrl,getDefaultClient()).also {
            if (Language.getSetupFirstLanguage() != null) {
                cachedRetrofit = it
            }
        }
    }

    /**
     * Each call builds a separate OkHttpClient with its own interceptor instance.
     */
    private fun getDefaultClient() = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(50, TimeUnit.SECONDS)
        .writeTimeout(50, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor( object :Interceptor{
            override fun intercept(chain: Interceptor.Chain): Response {
                var original = chain.request()
                val request = original.newBuilder()
                // The token is added only when one is stored and the request has no "email"
                // header, so requests carrying an email header go without loginToken.
                if(!Account.getLoginToken().isNullOrEmpty() && original.headers["email"].isNullOrEmpty()){
                    request.addHeader("loginToken",Account.getLoginToken())
                }
                request.addHeader("lan",getLanguage())
                request.addHeader("X-APP-NAME",if(Common.Channel.isRooftopShark())"rooftopshark" else "wearbuds")
                original = request.build()
                // Copy used only for logging; the request actually sent is original, with the
                // added headers.
                val rebuild = original.newBuilder().build()

                val info = ArrayList<String>()
                info.add("请求类型：" + rebuild.method)
                info.add("url = " + rebuild.url)
                if (rebuild.body != null) {
                    // Only the size of the body is logged, its content may hold credentials
                    info.add("body length = " + writeToBody(rebuild).length)
                }
                if (original.headers.size > 0) {
                    // The login token is kept out of the logs
                    info.add("header = " + original.headers.newBuilder().removeAll("loginToken").build().toMultimap())
                }
                LogUtils.d("接口调用",*info.toTypedArray())
                SaveLogHelper.saveLogMessageToFile("接口调用 $info")

                val response = chain.proceed(original)

                val contentInfo = ArrayList<String>()
                contentInfo.add("url = " + original.url)
                contentInfo.add("code = " + response.code)
                if (response.headers.size > 0) {
                    contentInfo.add("responseHeaders = " + response.headers.toMultimap())
                }

                val rBody = response.body?.source()
                // Requesting Long.MAX_VALUE loads the whole body into the source's buffer, and
                // reading a clone leaves that buffer intact, so the caller can still read the body
                // from the returned response.
                rBody?.request(Long.MAX_VALUE) // Buffer the entire body.
                var buff = rBody?.buffer
                val contentType = response.body?.contentType()
                // Falls back to UTF-8 when the response has no content type or its type names no
                // charset.
                var charset: Charset? =  contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                var bodyString = buff?.run {
                    clone().readString(charset!!)
                }

                // Only the size of the body is logged, its content may hold tokens
                contentInfo.add("responseBody length = " + bodyString?.length)


                val contentLog: Array<out String> = contentInfo.toTypedArray()

                try {
                    if (contentLog.size < 10485760) {
                        SaveLogHelper.saveLogMessageToFile("返回数据 $contentInfo")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return response
            }

        })
        .build()


    /**
     * Writes the body into an Okio buffer and decodes it as UTF-8, returning "error" if that
     * fails; the interceptor logs only the length of the result.
     */
    internal fun writeToBody(request: Request): String {
        val buffer = Buffer()
        var requestBody = "error"
        try {
            request.body!!.writeTo(buffer)
            requestBody = buffer.readUtf8()
        } catch (e: Exception) {

        }
        return requestBody
    }

    private fun writeToBodyResponse(response: Response): String {
        var responseBody = "error"
        try {
            responseBody = response.body!!.string()
        } catch (e: Exception) {
        }
        return responseBody
    }

    /**
     * Traditional Chinese is sent as "cntc"; any other setting sends the default locale's language
     * code, such as "en".
     */
    internal fun getLanguage(): String {
        return if (Language.getLocalLanguage() == Language.All.TRADITIONAL_CHINESE) {
            "cntc"
        } else Locale.getDefault().language

    }
}

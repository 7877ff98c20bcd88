/*
 * Holds one WeChat API handle, shared by every caller and created on first use from the
 * application context and the WeChat app id. After a platform login, it sends the user to the main
 * screen on success.
 */
package com.galtenia.account.ui.login.platform

import android.content.Context
import com.galtenia.account.ui.login.LoginForPasswordFragment
import com.melderel.wearbuds.wxapi.WxHelper.Companion.WX_APP_ID
import com.melderel.com.factory.Factory
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PlatformHelper {

    @get:JvmName("wxApi")
    val wxApi: IWXAPI by lazy {
        // The third argument asks the SDK to check the app signature.
        WXAPIFactory.createWXAPI(Factory.app(), WX_APP_ID, true)
    }

    /** The same instance, in the call form of the WeChat entry activities. */
    fun getWxApi(): IWXAPI = wxApi

    fun pageJump(success: Boolean, hasEmail: Boolean, context: Context) {
        // A failed login leads to no navigation.
        if (success) {
            LoginForPasswordFragment.jumpToMain(context)
        }
    }
}

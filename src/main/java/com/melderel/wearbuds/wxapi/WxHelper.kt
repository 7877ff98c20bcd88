/*
 * Lazily builds a WeChat IWXAPI from WX_APP_ID with signature checking off and caches it per
 * WxHelper instance for later calls.
 */
package com.melderel.wearbuds.wxapi

import android.content.Context
import com.melderel.com.factory.utils.CrashHandler
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxHelper {
    private var wxApi:IWXAPI? = null
    companion object{
        val WX_APP_ID = "YOUR_WX_APP_ID"
        val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
    }

    fun getInstance(context: Context):IWXAPI?{
        if (wxApi == null) {
            synchronized(CrashHandler::class.java) {
                // Rechecked under the lock so two racing first calls build only one API.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(context,WX_APP_ID,false)
                }
            }
        }
        return wxApi
    }
}

/*
 * Receives results from the WeChat SDK. onCreate hands the launching intent to
 * PlatformHelper.wxApi with this activity as the handler, and the SDK then calls onReq or onResp.
 * onReq only finishes. For an authorization response, onResp posts the authorization code to the
 * "WECHAT_LOGIN" LiveEventBus channel, or null when errCode is not ERR_OK, and then finishes.
 * onDestroy unregisters the app from wxApi.
 */
package com.melderel.wearbuds.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galtenia.account.ui.login.platform.PlatformHelper
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtils.i("微信包名路径：" + javaClass.name)
        PlatformHelper.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        LogUtils.d("微信登录", "onReq：$req")
        finish()
    }

    override fun onResp(response: BaseResp?) {
        LogUtils.d("微信登录", "onResp：$response")
        // A null response, or a response of any other type, posts nothing but the activity still
        // finishes.
        if (response?.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val resp: SendAuth.Resp = response as SendAuth.Resp
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                val code = resp.code// 微信登录授权码
                LiveEventBus.get<String>("WECHAT_LOGIN").post(code)
            } else {
                LiveEventBus.get<String>("WECHAT_LOGIN").post(null)
            }
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlatformHelper.wxApi.unregisterApp()
    }
}

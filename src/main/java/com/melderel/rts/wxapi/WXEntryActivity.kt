/*
 * Receives WeChat SDK callbacks: the intent that started the activity is handed to
 * PlatformHelper.wxApi, which calls back onReq or onResp on this instance. A login reply is
 * forwarded on the WECHAT_LOGIN LiveEventBus channel, as the auth code on success or null
 * otherwise. The activity finishes after either callback.
 */
package com.melderel.rts.wxapi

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
        LogUtils.i("微信包名路径：${javaClass.name}")
        PlatformHelper.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        LogUtils.d("微信登录", "onReq：$req")
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        LogUtils.d("微信登录", "onResp：$baseResp")
        // Only authorization responses are posted; any other response type just closes the
        // activity.
        when (baseResp?.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                //登录回调
                baseResp as SendAuth.Resp
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> LiveEventBus.get<String>("WECHAT_LOGIN").post(baseResp.code)
                    else -> LiveEventBus.get<String>("WECHAT_LOGIN").post(null)
                }
            }
        }

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        //告别
        PlatformHelper.wxApi.unregisterApp()
    }

}

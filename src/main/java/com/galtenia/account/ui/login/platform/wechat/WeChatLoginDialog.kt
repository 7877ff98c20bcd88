/*
 * Registers an observer for the WECHAT_LOGIN bus event, then registers the app with the WeChat API
 * and sends an authorization request. The code that arrives goes to WechatLoginViewModel. The
 * dialog dismisses itself in every case, after the view model's callback when there is one.
 */
package com.galtenia.account.ui.login.platform.wechat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.PlatformHelper
import com.melderel.com.common.BusEnum
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.ToastUtils
import com.melderel.wearbuds.wxapi.WxHelper.Companion.WX_APP_ID
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * Asks WeChat for an authorization code, then waits for the code that WXEntryActivity posts on
 * WECHAT_LOGIN. Without a stored login token the code signs in; otherwise WeChat is bound to the
 * current account. A null code (refused or cancelled) closes the dialog.
 */
class WeChatLoginDialog : ComposeDialog() {
    private val viewModel: WechatLoginViewModel by viewModels()

    override fun onFirstInit() {
        super.onFirstInit()
        // The observer is set up before sendReq, so it is already listening when WeChat answers;
        // using the dialog as lifecycle owner stops delivery once the dialog is destroyed.
        LiveEventBus.get<String>(BusEnum.WECHAT_LOGIN).observe(this) { code ->
            if (code == null) {
                dismiss()
            } else if (Account.getLoginToken().isEmpty()) {
                viewModel.login(code) { success, hasEmail ->
                    PlatformHelper.pageJump(success, hasEmail, requireContext())
                    dismiss()
                }
            } else {
                viewModel.bind(code) { success ->
                    ToastUtils.showShort(if (success) R.string.success else R.string.failed)
                    dismiss()
                }
            }
        }
        // registerApp comes before sendReq so that the request goes out under WX_APP_ID.
        PlatformHelper.wxApi.registerApp(WX_APP_ID)
        PlatformHelper.wxApi.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wearbuds_login"
        })
    }

    @Composable
    override fun InitView() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
        ) {
            Text(
                text = stringResource(id = R.string.please_wait),
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }

    /**
     * false keeps the base dialog from showing its bottom button while the dialog waits.
     */
    override fun showBottomButton(): Boolean = false
}

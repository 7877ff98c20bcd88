/*
 * Runs a QQ sign-in through the Tencent SDK, then either logs in with the QQ identity or binds it
 * to the account already signed in. onFirstInit starts the SDK login. When the QQ page returns,
 * onActivityResult hands the result to the same listener. The listener reads the token and openid
 * and picks login or bind. Every listener outcome except onWarning closes the activity.
 */
package com.galtenia.account.ui.login.platform.qq

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.PlatformHelper
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQLoginActivity : ComposeActivity() {
    // qq appid
    private val qq_app_id = "YOUR_QQ_APP_ID"

    private val viewModel by viewModels<QQLoginViewModel>()

    /**
     * Lazy, so the instance is built on first use in onFirstInit rather than when the activity
     * object is constructed.
     */
    private val tencent: Tencent by lazy {
        Tencent.createInstance(qq_app_id, this)
    }

    private val iUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            LogUtils.d("qq登录", "onComplete")
            // The response is turned into a string and parsed as JSON for each key.
            val accessToken = JsonUtils.getString(response.toString(), "access_token")
            val openId = JsonUtils.getString(response.toString(), "openid")

            val token = Account.getLoginToken()
            // No stored login token selects login with the QQ credentials. Any stored token
            // selects binding to the current account.
            if (token.isEmpty()) {
                viewModel.login(accessToken, openId) { account, isNew ->
                    PlatformHelper.pageJump(account, isNew, this@QQLoginActivity)
                    finish()
                }
            } else {
                viewModel.bind(accessToken, openId) {
                    // The callback's boolean picks the success or failed text.
                    ToastUtils.showShort(if (it) R.string.success else R.string.failed)
                    finish()
                }
            }
        }

        override fun onError(uiError: UiError?) {
            // With a null uiError the toast gets a null message.
            ToastUtils.showShort(uiError?.errorMessage)
            finish()
        }

        override fun onCancel() {
            finish()
        }

        override fun onWarning(code: Int) {

        }
    }

    @Composable
    override fun InitView() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(text = stringResource(id = R.string.please_wait),
                modifier = Modifier.align(Alignment.Center))
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()

        // A session the SDK already holds is cleared first, so login always runs and the listener fires.
        if (tencent.isSessionValid) {
            tencent.logout(this)
        }
        tencent.login(this, "all", iUiListener)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code of the QQ login page
        if (requestCode == 11101) {
            // Hands the QQ page result to the SDK, which calls back into the same listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener)
        }
        // Runs for every request code, not just the QQ one.
        super.onActivityResult(requestCode, resultCode, data)
    }
}

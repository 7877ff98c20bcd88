package com.melderel.wearbuds.frags.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.factory.persistence.Account
import com.melderel.wearbuds.R
import com.melderel.wearbuds.frags.feedback.FeedbackViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class DestroyAccountDialog : ComposeDialog() {

    /**
     * Scoped to the activity, so submitResult is shared with other screens that use the same
     * FeedbackViewModel.
     */
    val viewModel: FeedbackViewModel by activityViewModels()

    @Composable
    override fun InitView() {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "您是否确认注销该账号", style = MaterialTheme.typography.h3)
            Text(text = "注销后该账号数据将不可恢复。", style = MaterialTheme.typography.h4)
        }
    }

    fun dialogContentHeight(): Dp = 100.dp

    override fun enterButton(): Pair<String, () -> Unit> {
        return StringUtils.getString(R.string.submit) to {
            val email = Account.getLastEmail()
            // The deletion request goes out as a feedback submission, using the last stored email
            // as the contact and "注销账号" as its content too, as submitFeedback sends nothing for
            // empty content.
            viewModel.submitFeedback("注销账号", email, "注销账号")
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Registered once in onFirstInit so repeated view setup does not add duplicate observers.
        // Only a true result confirms and signs out; a failed request has shown its own message.
        viewModel.submitResult.observe(this) {
            if (it) {
                ToastUtils.showShort("请求成功，我们将在15个工作日内为你处理")
                // Only the event key matters to listeners; the payload is null.
                LiveEventBus.get("NO_LOGIN", Any::class.java).post(null)
                dismiss()
            }
        }
    }
}

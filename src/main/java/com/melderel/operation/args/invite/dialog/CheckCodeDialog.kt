/*
 * Shows a confirmation dialog for binding an invitation code that the user has copied. It builds
 * on ComposeDialog. InitView draws CheckCodeDialogLayout, a centered column with a prompt, the
 * code and a confirmation line. enterButton gives the bind button its label and an action that
 * only dismisses the dialog.
 */
package com.melderel.operation.args.invite.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R
import com.blankj.utilcode.util.StringUtils

/**
 * description : 检测到邀请码后确认绑定的弹窗
 */
class CheckCodeDialog : ComposeDialog() {

    override fun enterButton(): Pair<String, () -> Unit> {
        // The label is read through StringUtils because this method is not composable, so
        // stringResource cannot be used here.
        return StringUtils.getString(R.string.bind) to { dismiss() }
    }

    @Composable
    override fun InitView() {
        CheckCodeDialogLayout()
    }
}

/**
 * Stacks three texts from top to bottom at full width and centers them horizontally.
 */
@Composable
private fun CheckCodeDialogLayout() = Column(
    Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Text(
        stringResource(R.string.detected_that_you_have_copied_the_invitation_code),
        modifier = Modifier.padding(horizontal = 12.dp),
        color = WearbudsTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )
    // The code uses the large h1 style with 3sp letter spacing and has 20dp padding on every side,
    // which sets it apart from the prompt above and the confirmation line below.
    Text(
        "ABCD23", modifier = Modifier.padding(20.dp),
        color = WearbudsTheme.colors.textPrimary,
        style = MaterialTheme.typography.h1.copy(letterSpacing = 3.sp)
    )
    Text(
        stringResource(R.string.confirm_binding),
        color = WearbudsTheme.colors.textPrimary,
        style = MaterialTheme.typography.h4
    )
}

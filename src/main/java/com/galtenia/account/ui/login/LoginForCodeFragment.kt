package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * End alignment puts the label against the trailing edge of its row.
 */
internal val registerButtonContent: @Composable RowScope.() -> Unit =
{
    Text(
        color = WearbudsTheme.colors.primary,
        text = stringResource(R.string.register),
        style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.End
    )
}

/**
 * Wrapped as a val so callers can pass the platform row as a slot without building a lambda each
 * time.
 */
internal val moreLoginPlatformContent: @Composable () -> Unit = { MoreLoginPlatform() }

/**
 * Only the icon is given to the button here; no click action is attached in this lambda.
 */
internal val qqLoginButtonContent: @Composable () -> Unit = {
    CircleBorderImageButton(icon = R.drawable.ic_login_qq)
}

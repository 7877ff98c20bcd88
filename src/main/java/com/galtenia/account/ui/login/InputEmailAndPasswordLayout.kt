package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * Same primary colour and headlineMedium style as the password-login label, so the text links in
 * the login screens match.
 */
internal val forgotPasswordButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        color = WearbudsTheme.colors.primary,
        text = stringResource(R.string.forgot_password),
        style = MaterialTheme.typography.headlineMedium
    )
}

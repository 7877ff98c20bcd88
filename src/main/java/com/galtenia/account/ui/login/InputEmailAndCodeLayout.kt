package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * Held as a top-level val so the same lambda instance is passed on every recomposition instead of
 * a new one per call.
 */
internal val passwordLoginButtonContent: @Composable RowScope.() -> Unit = {
    Text(

        color = WearbudsTheme.colors.primary,
        text = stringResource(R.string.password_login),
        style = MaterialTheme.typography.headlineMedium
    )
}

package com.galtenia.account.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * The reject label uses textPrimary and the agree label uses background, so the two buttons read
 * as a secondary and a filled primary action.
 */
internal val rejectButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.reject), color = WearbudsTheme.colors.textPrimary)
    }
/**
 * Background colour is the text colour here because this label sits on a filled button.
 */
internal val agreeButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.agree_and_continue), color = WearbudsTheme.colors.background)
    }

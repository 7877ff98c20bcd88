/*
 * Keeps one shared composable lambda for content placed in a RowScope, which shows the localized
 * OK label in the h4 typography style and the theme's primary text color.
 */
package com.melderel.operation.args.invite.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R

object `ComposableSingletons$InviteRuleDialogKt` {
    /**
     * The RowScope receiver arrives as an ignored first parameter, so the cast yields a
     * three-argument function taking the scope, the Composer and an Int.
     */
    @Suppress("UNCHECKED_CAST")
    internal var `lambda-1`: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(-544819499, false, @Composable { _: RowScope ->
        Text(stringResource(R.string.ok), style = MaterialTheme.typography.h4, color = WearbudsTheme.colors.textPrimary)
    }) as (RowScope, Composer, Int) -> Unit
}

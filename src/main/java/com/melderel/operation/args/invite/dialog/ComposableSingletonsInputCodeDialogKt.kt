/*
 * Holds one shared composable lambda that shows the localized hint asking for six characters,
 * tinted with the theme's backgroundGary color, so callers reuse the same instance across
 * recompositions.
 */
package com.melderel.operation.args.invite.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R

object `ComposableSingletons$InputCodeDialogKt` {
    /**
     * The unchecked cast is needed because composableLambdaInstance returns a ComposableLambda,
     * which is then treated as a plain (Composer, Int) function.
     */
    @Suppress("UNCHECKED_CAST")
    internal var `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(-1878122535, false, @Composable {
        Text(stringResource(R.string.please_enter_6_characters), color = WearbudsTheme.colors.backgroundGary)
    }) as (Composer, Int) -> Unit
}

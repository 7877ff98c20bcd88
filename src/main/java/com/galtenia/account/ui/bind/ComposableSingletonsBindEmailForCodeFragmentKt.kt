/*
 * Holds one cached composable lambda that draws the skip label in the theme's primary color with
 * small display typography, so the same instance is reused across recompositions.
 */
package com.galtenia.account.ui.bind

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.galtenia.account.R
import com.melderel.com.common.ui.theme.WearbudsTheme

object `ComposableSingletons$BindEmailForCodeFragmentKt` {
  /**
   * Its RowScope receiver means it can only be placed inside a row-based content slot.
   */
  internal var `lambda-1`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      560175428, false) { it: RowScope, composer: Composer?, changed: Int ->
    Text(
        text = stringResource(R.string.skip),
        color = WearbudsTheme.colors.primary,
        style = MaterialTheme.typography.displaySmall
    )
  } as Function3<RowScope, Composer, Int, Unit>
}

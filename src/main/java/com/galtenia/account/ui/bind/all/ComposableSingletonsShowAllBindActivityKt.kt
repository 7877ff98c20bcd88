/*
 * Caches two composable lambdas for the binding list screen. One draws the app bar titled with the
 * binding-account string. The other emits a 9 dp vertical spacer as a lazy list item.
 */
package com.galtenia.account.ui.bind.all

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtenia.account.R
import com.melderel.com.common.ui.view.MyAppBar

object `ComposableSingletons$ShowAllBindActivityKt` {
  internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1757811900,
      false) { composer: Composer?, changed: Int ->
    MyAppBar(title = stringResource(R.string.binding_account))
  } as Function2<Composer, Int, Unit>

  /**
   * The LazyItemScope receiver ties it to a lazy list item slot, so it adds a fixed 9 dp gap
   * wherever the list places it.
   */
  internal var `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-413405451, false) { itemScope: LazyItemScope, composer: Composer?, changed:
      Int ->
    Spacer(modifier = Modifier.height(9.dp))
  } as Function3<LazyItemScope, Composer, Int, Unit>
}

/*
 * Holds one shared composable lambda that draws MyAppBar with an empty title and zero elevation,
 * created once as an object value.
 */
package com.galtenia.account.ui.login.platform.phone

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.view.MyAppBar

/**
 * Shared composable lambdas of LoginForPhoneNumFragment.
 */
internal object `ComposableSingletons$LoginForPhoneNumFragmentKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    MyAppBar(title = "", elevation = 0.dp)
  }
}

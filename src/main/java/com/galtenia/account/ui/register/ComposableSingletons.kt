/*
 * Keeps two composable lambdas as fields of one object, so each is built only once: an untitled
 * app bar with no elevation and an arrow icon tinted with the theme background colour.
 */
package com.galtenia.account.ui.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.East
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar

/**
 * Shared composable lambdas of the register layout.
 */
@Suppress("FunctionName")
object ComposableSingletons {
	internal val emptyAppBar: @Composable () -> Unit =
		{ MyAppBar(title = "", elevation = 0.dp) }

	/**
	 * The RowScope receiver limits this lambda to Row-scoped content slots, and passing null as
	 * the description leaves the icon without an accessibility label.
	 */
	internal val eastArrowIcon: @Composable RowScope.() -> Unit =
		{ Icon(Icons.Rounded.East, null, tint = WearbudsTheme.colors.background) }
}

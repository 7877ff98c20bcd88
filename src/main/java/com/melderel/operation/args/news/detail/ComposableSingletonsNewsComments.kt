/*
 * Holds fixed composable content for the news comments screen: two 12 dp spacers for lazy list
 * items, row-scoped cancel, submit and delete labels, and a send icon. Each lambda is created once
 * as an object field, so the same instance can be passed wherever it is used.
 */
package com.melderel.operation.args.news.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R

object `ComposableSingletons$NewsCommentsKt` {
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(12.dp)) }

    /**
     * Same 12 dp spacer as lambda-1, kept as a separate instance.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(12.dp)) }

    /**
     * Uses the theme's text-content colour, while the submit and delete labels use the background
     * colour.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.cancel),
                color = WearbudsTheme.colors.textContent,
            )
        }

    internal val `lambda-4`: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.submit),
                color = WearbudsTheme.colors.background,
            )
        }

    internal val `lambda-5`: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.delete),
                color = WearbudsTheme.colors.background,
            )
        }

    /**
     * A null content description marks the send icon as decorative to accessibility services.
     */
    internal val `lambda-6`: @Composable () -> Unit =
        { Icon(Icons.Rounded.Send, null) }
}

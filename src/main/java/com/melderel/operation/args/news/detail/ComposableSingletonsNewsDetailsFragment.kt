/*
 * Holds one stored composable drawing the rounded share icon, with no content description, so
 * accessibility services treat it as decorative.
 */
package com.melderel.operation.args.news.detail

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable

object `ComposableSingletons$NewsDetailsFragmentKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        { Icon(Icons.Rounded.Share, null) }
}

/*
 * Holds one stored composable that inflates the news details activity layout through view binding,
 * so it can sit inside Compose content.
 */
package com.melderel.operation.args.news.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding

import com.melderel.operation.databinding.ActivityNewsDetailsBinding

object `ComposableSingletons$NewsDetailsActivityKt` {
    internal val `lambda-1`: @Composable () -> Unit =
        { AndroidViewBinding(ActivityNewsDetailsBinding::inflate) }
}

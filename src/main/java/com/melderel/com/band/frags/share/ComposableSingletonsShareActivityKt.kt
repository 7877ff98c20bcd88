/*
 * Holds a single composable lambda that draws the btn_download drawable as an Image with no
 * content description, kept as a shared instance.
 */
package com.melderel.com.band.frags.share

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.melderel.com.band.R

internal object ComposableSingletonsShareActivityKt {
    internal val lambda1: @Composable () -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.btn_download),
                contentDescription = null
            )
    }
}

/*
 * Describes one installed app in a list, with a Compose-observable selection flag.
 */
package com.melderel.com.band.frags.setting

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState

data class InstallApp(
    val icon: Drawable,
    val name: String,
    var select: MutableState<Boolean>,
    val packageName: String
)

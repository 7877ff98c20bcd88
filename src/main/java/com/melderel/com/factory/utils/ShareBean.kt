/*
 * Holds what is shared: text fields default to empty strings, and a bitmap, when present, is used
 * in place of a link.
 */
package com.melderel.com.factory.utils

import android.graphics.Bitmap

data class ShareBean(
        val title: String = "",
        val content: String = "",
        val imageUrl: String = "",
        val titleUrl: String = "",
        val url: String = "",
        val bitmap: Bitmap? = null
)

package com.melderel.com.common.app

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** The app's Glide module: Glide's annotation processor generates GlideApp, the screens' entry to Glide, beside it. */
@GlideModule
class CommonGlideModule : AppGlideModule()

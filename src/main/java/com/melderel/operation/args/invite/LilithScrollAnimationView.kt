package com.melderel.operation.args.invite

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout

/**
 * 流动的色带: the ribbon of RibbonTextViewFactory, its text running along it without end.
 */
class LilithScrollAnimationView(context: Context) : FrameLayout(context) {
    init {
        addView(RibbonTextViewFactory(context).apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            marqueeRepeatLimit = -1
            // a marquee runs only while its view is selected
            isSelected = true
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}

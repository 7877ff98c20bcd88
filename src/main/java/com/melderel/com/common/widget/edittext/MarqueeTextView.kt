/*
 * Single-line text view that scrolls overflowing text as a marquee without needing real focus.
 */
package com.melderel.com.common.widget.edittext

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val attrs: AttributeSet?

    init {
        this.attrs = attrs
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusable = true // 设置可获取焦点
        marqueeRepeatLimit = -1 // 重复滚动的次数
        isSingleLine = true
        isFocusableInTouchMode = true
    }

    /**
     * Marquee only runs on focused views, so always reporting focus keeps the text scrolling.
     */
    override fun isFocused(): Boolean {
        return true // 强制获取焦点
    }
}

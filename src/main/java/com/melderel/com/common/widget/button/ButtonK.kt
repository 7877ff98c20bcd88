/*
 * Styles a button from XML attributes. The onlyBorder flag picks a bordered or a filled look,
 * which sets the default background and the text colour list, and a state list animator is
 * attached.
 */
package com.melderel.com.common.widget.button

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.melderel.com.common.R

class ButtonK : AppCompatButton {

    private lateinit var drawable: Drawable
    private var isOnlyBorder: Boolean = false
    /**
     * Kept so initAttrs can read it after the constructor. Only the two-argument constructor
     * exists, so the button always starts from an attribute set, which may be null.
     */
    private val attrs: AttributeSet?

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.attrs = attrs
        initAttrs()
        initWidget()
    }

    private fun initAttrs() {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ButtonK, 0, 0)
        isOnlyBorder = array.getBoolean(R.styleable.ButtonK_onlyBorder, false)
        // A backgroundK attribute takes precedence; otherwise the bundled drawable for the chosen
        // look is used.
        drawable = array.getDrawable(R.styleable.ButtonK_backgroundK)
            ?: ContextCompat.getDrawable(
                context,
                if (isOnlyBorder) R.drawable.button_bg_border else R.drawable.button_bg
            )!!
        array.recycle()
    }

    private fun initWidget() {
        isAllCaps = false
        //设置选择器动画
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.select_anim
        )
        setTextColor(
            ContextCompat.getColorStateList(
                context,
                if (isOnlyBorder) R.color.button_text_color_border else R.color.button_text_color
            )
        )
        background = drawable
        // Runs after the background is set, because setting a background can apply the drawable's
        // own padding.
        setPadding(0, 0, 0, 0)
    }

}

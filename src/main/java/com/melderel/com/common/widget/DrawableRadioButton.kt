/*
 * Scales a radio button's compound drawables to one size read from XML. The start, top, end and
 * bottom icons are all drawn in a rect of drawable_width by drawable_height pixels starting at
 * 0,0.
 */
package com.melderel.com.common.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.melderel.com.common.R

class DrawableRadioButton : AppCompatRadioButton {

    /**
     * Built without attributes, so the sizing step is skipped and the drawables keep their own
     * bounds.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.DrawableRadioButton,
            defStyleAttr, 0
        )
        val width = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawable_width, 0)
        val height =
            array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawable_height, 0)
        array.recycle()
        val rect = Rect(0, 0, width, height)
        for (i in 0..3) {
            val drawable = compoundDrawablesRelative[i]
            drawable?.setBounds(rect)
        }
        // Setting the drawables again through the relative setter, which uses the bounds just
        // assigned, lays them out at the new size. For example, 24 by 24 gives every icon a 24 by
        // 24 box. This only happens when both sizes are nonzero.
        if (width != 0 && height != 0) {
            setCompoundDrawablesRelative(
                compoundDrawablesRelative[0],
                compoundDrawablesRelative[1],
                compoundDrawablesRelative[2],
                compoundDrawablesRelative[3]
            )
        }
    }
}

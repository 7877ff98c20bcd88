/*
 * A BarChart that swaps in RoundBarCharRenderer during init, so its three constructors need no
 * extra setup.
 */
package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * Bar chart whose bars RoundBarCharRenderer draws with rounded tops.
 */
open class RoundBarChart : BarChart {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun init() {
        super.init()
        // This must follow super.init(), which sets up mAnimator and mViewPortHandler and the
        // default renderer this replaces.
        mRenderer = RoundBarCharRenderer(this, mAnimator, mViewPortHandler)
    }
}

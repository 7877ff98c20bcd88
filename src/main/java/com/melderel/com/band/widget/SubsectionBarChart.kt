package com.melderel.com.band.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer

/**
 * Bar chart whose renderer a subclass chooses through initRenderer, to draw each bar's values
 * (its subsections) its own way.
 */
open class SubsectionBarChart : BarChart {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun init() {
        super.init()
        mRenderer = initRenderer()
    }

    open fun initRenderer(): BarChartRenderer = BarChartRenderer(this, mAnimator, mViewPortHandler)
}

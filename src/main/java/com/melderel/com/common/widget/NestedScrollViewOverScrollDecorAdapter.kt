/*
 * Lets the over-scroll decorator work on a NestedScrollView: it reports start when the view cannot
 * scroll further up and end when it cannot scroll further down.
 */
package com.melderel.com.common.widget

import android.view.View
import androidx.core.widget.NestedScrollView
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

class NestedScrollViewOverScrollDecorAdapter(private val view: NestedScrollView) : IOverScrollDecoratorAdapter {
  override fun getView(): View = view
  override fun isInAbsoluteStart() = !view.canScrollVertically(-1)
  override fun isInAbsoluteEnd() = !view.canScrollVertically(1)
}

package com.blankj.utilcode.util

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Stand-in for the member that the app's customised utilcode fork added to ImageUtils (no served
 * utilcodex has it): bitmapSplicingVertical stacks bitmaps top to bottom, each centred, on a
 * canvas as wide as the widest and filled with the given colour resource.
 */
object ImageUtilsFork {

    @JvmStatic
    fun bitmapSplicingVertical(backgroundColorRes: Int, bitmaps: List<Bitmap>): Bitmap {
        val width = bitmaps.maxOfOrNull { it.width } ?: 1
        val height = bitmaps.sumOf { it.height }.coerceAtLeast(1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(ColorUtils.getColor(backgroundColorRes))
        var top = 0f
        for (bitmap in bitmaps) {
            canvas.drawBitmap(bitmap, (width - bitmap.width) / 2f, top, null)
            top += bitmap.height
        }
        return result
    }
}

/*
 * Builds the shareable images for an activity summary and then opens ShareActivity. shareImage
 * fills the shared currentShareBitmap list with four bitmaps: one tall image spliced from a drawn
 * header, the caller's bitmaps and a bottom picture, then three stat cards drawn by
 * createOtherBitmap on different backgrounds. Both drawing helpers scale a drawable resource and
 * paint icons and text onto it through a Canvas, taking every position and size from dimension
 * resources. The list is rebuilt on each call, so it holds only the latest share.
 */
package com.melderel.com.band.frags.share

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import com.melderel.com.band.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ImageUtilsFork
import com.blankj.utilcode.util.StringUtils

object CreateShareBitmap {

    /**
     * Index 0 is the spliced image and indexes 1 to 3 are the cards for backgrounds 1, 2 and 3, in
     * that order; as a field of a singleton it keeps its contents between calls.
     */
    var currentShareBitmap = mutableListOf<Bitmap>()

    fun shareImage(
            context: Context,
            icon: Int,
            title: String,
            subTitle: String,
            bitmaps: List<Bitmap>,
            step: Int,
            distance: Double,
            calories: Int,
            floor: Int,
            time: Int
    ) {
        // Clearing first keeps the list at exactly four entries; without it a second share would
        // append after the previous call's images.
        currentShareBitmap.clear()
        val resources = context.resources
        val head = createHeadBitmap(resources, icon, title, subTitle)
        val mask = ImageUtils.scale(ImageUtils.getBitmap(R.drawable.share_bottom), context.resources.getDimensionPixelOffset(R.dimen.x1080), context.resources.getDimensionPixelOffset(R.dimen.x600))
        // The spread keeps the caller's bitmaps in their given order between the header and the
        // bottom picture.
        val currentBitmap = ImageUtilsFork.bitmapSplicingVertical(R.color.windowsBackground, listOf(head, *bitmaps.toTypedArray(), mask))
        currentShareBitmap.add(currentBitmap)
        currentShareBitmap.add(createOtherBitmap(R.drawable.ic_share_background_1, context.resources, title, subTitle, step, distance, calories, floor, time))
        currentShareBitmap.add(createOtherBitmap(R.drawable.ic_share_background_2, context.resources, title, subTitle, step, distance, calories, floor, time))
        currentShareBitmap.add(createOtherBitmap(R.drawable.ic_share_background_3, context.resources, title, subTitle, step, distance, calories, floor, time))

        // The bundle is empty, so the intent carries no data; the images stay in
        // currentShareBitmap, which is filled completely before the activity is started.
        val bundle = Bundle()
        val shareIntent = Intent(context, ShareActivity::class.java)
        shareIntent.putExtras(bundle)
        context.startActivity(shareIntent)
    }

    /**
     * Scales share_head to x1080 by x400 and draws on that scaled copy: the icon in the top-left,
     * then name and time as two text lines below it.
     */
    fun createHeadBitmap(resources: Resources, icon: Int, name: String, time: String): Bitmap {
        val bitmap = ImageUtils.getBitmap(R.drawable.share_head)
        val head = ImageUtils.scale(bitmap, resources.getDimensionPixelOffset(R.dimen.x1080), resources.getDimensionPixelOffset(R.dimen.x400))
        val canvas = Canvas(head)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val margin = resources.getDimensionPixelOffset(R.dimen.x80)
        // Square slot with its top-left at (margin, margin) and side x120; a null source rect
        // draws the whole icon stretched into it.
        val rect = Rect(margin, margin, margin + resources.getDimensionPixelOffset(R.dimen.x120), margin + resources.getDimensionPixelOffset(R.dimen.x120))
        canvas.drawBitmap(ImageUtils.getBitmap(icon), null, rect, paint)

        paint.textSize = resources.getDimension(R.dimen.x52)
        paint.color = ColorUtils.getColor(R.color.colorContentText)
        // Name and time share the icon's left margin; the y values x270 and x350 are text
        // baselines, not tops.
        canvas.drawText(name, margin.toFloat(), resources.getDimension(R.dimen.x270), paint)

        paint.textSize = resources.getDimension(R.dimen.x42)
        paint.color = ColorUtils.getColor(R.color.colorSecondText)
        canvas.drawText(time, margin.toFloat(), resources.getDimension(R.dimen.x350), paint)
        return head
    }

    fun createOtherBitmap(background: Int, resources: Resources, title: String, subTitle: String, step: Int, distance: Double, calories: Int, floor: Int, time: Int): Bitmap {
        val bitmap = ImageUtils.getBitmap(background)
        // The card height is x614 plus x1000; the x1000 offset added to the lower elements places
        // them in that extra area.
        val other = ImageUtils.scale(bitmap, resources.getDimensionPixelOffset(R.dimen.x1080), resources.getDimensionPixelOffset(R.dimen.x614)+resources.getDimensionPixelOffset(R.dimen.x1000))
        val canvas = Canvas(other)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val qrcodeRect = Rect(resources.getDimensionPixelOffset(R.dimen.x730), resources.getDimensionPixelOffset(R.dimen.x50), resources.getDimensionPixelOffset(R.dimen.x980), resources.getDimensionPixelOffset(R.dimen.x300))
        canvas.drawBitmap(ImageUtils.getBitmap(R.drawable.ic_qr_code), null, qrcodeRect, paint)

        paint.textSize = resources.getDimension(R.dimen.x52)
        var offset = paint.measureText(title)
        // Centres the title on x855: a title measuring 200 px starts at x855 minus 100. No colour
        // has been set yet, so the paint's default black is used.
        canvas.drawText(title, resources.getDimensionPixelOffset(R.dimen.x855) - (offset / 2), resources.getDimension(R.dimen.x380), paint)

        // Every y coordinate adds x1000, so the rounded panel sits in the lower part of the card
        // behind the stat rows.
        val maskRect = RectF(resources.getDimension(R.dimen.x20), resources.getDimension(R.dimen.x164) + resources.getDimension(R.dimen.x1000), resources.getDimension(R.dimen.x770), resources.getDimension(R.dimen.x594) + resources.getDimension(R.dimen.x1000))
        paint.color = Color.BLACK
        // Alpha must follow the colour, because setting Color.BLACK resets alpha to fully opaque;
        // 100 out of 255 leaves the panel translucent.
        paint.alpha = 100
        canvas.drawRoundRect(maskRect, 20F, 20F, paint)

        val imgLeft1 = resources.getDimensionPixelOffset(R.dimen.x70)
        val iconSize = resources.getDimensionPixelOffset(R.dimen.x80)
        val imgPadding = resources.getDimensionPixelOffset(R.dimen.x50)
        val imgLeft2 = resources.getDimensionPixelOffset(R.dimen.x395)
        val textPadding = resources.getDimensionPixelOffset(R.dimen.x20)
        val imgTop = resources.getDimensionPixelOffset(R.dimen.x214) + resources.getDimensionPixelOffset(R.dimen.x1000)

        // Stat icons in two columns; each value is drawn to the right of its icon
        paint.reset()
        // Because the paint was reset, the icons draw without the panel's alpha. Row n (counting
        // from 0) has its top at imgTop + n × (iconSize + imgPadding).
        val imgRect1 = Rect(imgLeft1, imgTop, imgLeft1 + iconSize, imgTop + iconSize)
        canvas.drawBitmap(ImageUtils.getBitmap(R.drawable.home_ic_walk), null, imgRect1, paint)

        val imgRect2 = Rect(imgLeft1, imgTop + iconSize + imgPadding, imgLeft1 + iconSize, imgTop + iconSize * 2 + imgPadding)
        canvas.drawBitmap(ImageUtils.getBitmap(R.drawable.home_ic_distance), null, imgRect2, paint)

        val imgRect3 = Rect(imgLeft1, imgTop + iconSize * 2 + imgPadding * 2, imgLeft1 + iconSize, imgTop + iconSize * 3 + imgPadding * 2)
        canvas.drawBitmap(ImageUtils.getBitmap(R.drawable.home_ic_floor), null, imgRect3, paint)

        // The right column starts at the second row, so its first row stays empty.
        val imgRect4 = Rect(imgLeft2, imgTop + iconSize + imgPadding, imgLeft2 + iconSize, imgTop + iconSize * 2 + imgPadding)
        canvas.drawBitmap(ImageUtils.getBitmap(R.drawable.home_ic_calories), null, imgRect4, paint)

        val imgRect5 = Rect(imgLeft2, imgTop + iconSize * 2 + imgPadding * 2, imgLeft2 + iconSize, imgTop + iconSize * 3 + imgPadding * 2)
        canvas.drawBitmap(ImageUtils.getBitmap(R.drawable.home_ic_duration), null, imgRect5, paint)

        paint.color = Color.WHITE
        paint.textSize = resources.getDimension(R.dimen.x48)
        // Each value starts at its icon's right edge, and its baseline is the row's bottom raised
        // by textPadding.
        canvas.drawText("$step ${StringUtils.getString(R.string.step)}", (imgLeft1 + iconSize).toFloat(), (imgTop + iconSize - textPadding).toFloat(), paint)
        // Distance is divided by 1000 and shown with two decimals, e.g. 2500.0 becomes "2.50";
        // String.format uses the default locale, so the decimal separator can differ.
        canvas.drawText("${String.format("%.02f", (distance / 1000))} ${StringUtils.getString(R.string.km)}", (imgLeft1 + iconSize).toFloat(), (imgTop + imgPadding + iconSize * 2 - textPadding).toFloat(), paint)
        canvas.drawText("$floor ${StringUtils.getString(R.string.f)}", (imgLeft1 + iconSize).toFloat(), (imgTop + imgPadding * 2 + iconSize * 3 - textPadding).toFloat(), paint)
        // Calories are divided by 10 with one decimal, e.g. 1234 becomes "123.4".
        canvas.drawText("${String.format("%.01f", (calories / 10f))} ${StringUtils.getString(R.string.kcal)}", (imgLeft2 + iconSize).toFloat(), (imgTop + imgPadding + iconSize * 2 - textPadding).toFloat(), paint)
        canvas.drawText("$time ${StringUtils.getString(R.string.min)}", (imgLeft2 + iconSize).toFloat(), (imgTop + imgPadding * 2 + iconSize * 3 - textPadding).toFloat(), paint)
        return other
    }
}

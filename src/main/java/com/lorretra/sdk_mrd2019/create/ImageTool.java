/*
 * Bitmap helpers for preparing images: scaling to a size, recoloring a bitmap to one color while
 * keeping its alpha, center-cropping to an aspect ratio, stacking or joining bitmaps, overlaying
 * one bitmap on another, and exporting pixels as RGB565 bytes through StreamTool.
 * createScaledBitmap is the one method that recycles its input. The class holds no state beyond
 * the shared instance from getInstance.
 */
package com.lorretra.sdk_mrd2019.create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.nio.ByteBuffer;
import java.util.List;

public class ImageTool {

    public static ImageTool instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two threads
     * that both passed the first check from creating two.
     */
    public static ImageTool getInstance(){
        if (instance==null){
            synchronized(ImageTool.class){
                if (instance==null)
                    instance=new ImageTool();
            }
        }
        return instance;
    }

    /**
     * Scales width and height by separate factors, so the aspect ratio can change: 200x100 to
     * 100x100 uses 0.5 and 1.0. The true flag asks for filtering while scaling.
     */
    public Bitmap chanceBitmap(Bitmap bitmap, int newWidth, int newHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Draws the source through a SRC_IN color filter, which keeps each pixel's alpha and replaces
     * its color with color, so the shape survives in one flat color; a null source returns null.
     */
    public Bitmap chanceBitmapColor(Bitmap toConformBitmap,int color){
        if(toConformBitmap == null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(toConformBitmap.getWidth() , toConformBitmap.getHeight() , toConformBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //ColorFilter:颜色过滤器，
        ColorFilter filter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(toConformBitmap,0,0,paint);
        return bitmap;
    }

    /**
     * Center-crops to the newWidth:newHeight aspect ratio without scaling, keeping the full size
     * on one axis. For 400x200 with 100x100 the ratio 2.0 exceeds 1.0, so the crop is 100*200/100
     * = 200 wide and 200 high, starting at x = (400-200)/2 = 100, y = 0.
     */
    public Bitmap createScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int target_width = 0;
        int target_height = 0;
        // Ratios are compared in double because integer division would truncate, e.g. 3/2 and 1/1
        // would both be 1.
        if ((double) width / height > (double) newWidth / newHeight){
            target_width = newWidth * height / newHeight;
            target_height = height;
        } else {
            target_height = newHeight * width / newWidth;
            target_width = width;
        }
        int x = width > target_width ? (width - target_width) / 2 : 0;
        int y = height > target_height ? (height - target_height) / 2 : 0;
        Bitmap cropbm = cropBitmap(bitmap, x, y, target_width, target_height);
        // The input bitmap is recycled here unless it is returned, so callers must not use it after this call.
        if (cropbm != bitmap) {
            bitmap.recycle();
        }
        return cropbm;
    }

    /**
     * The rectangle must lie inside the bitmap, or Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public final Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h){
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /**
     * For an ARGB_8888 bitmap copyPixelsToBuffer writes R, G, B, A bytes per pixel, matching the
     * 4-byte stride that rgb888ToRgb565 reads; the result is two bytes per pixel.
     */
    public byte[] getRowBitmapData(Bitmap bitmap) {
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);
        byte[] array = buf.array();
        return StreamTool.getInstance().rgb888ToRgb565(array);
    }

    /**
     * Stacks the bitmaps top to bottom on a Width by everyHeight*count canvas, the n-th one (from
     * 0) drawn at y = everyHeight*n, so three 50-high slots start at 0, 50 and 100; anything
     * taller than its slot may be drawn over by the next, and an empty list returns null.
     */
    public final Bitmap makeBitmap(List<Bitmap> bitmaps,int Width,int everyHeight){
        Bitmap toBitmap = null;
        for (int i = 1; i <= bitmaps.size(); i++) {
            if (toBitmap==null){
                toBitmap = Bitmap.createBitmap(Width, everyHeight*bitmaps.size(), Bitmap.Config.ARGB_8888);
            }
            Canvas landCanvas = new Canvas(toBitmap);
            landCanvas.drawBitmap(bitmaps.get(i-1), 0, everyHeight * (i-1), null);
        }
        return toBitmap;
    }

    /**
     * Places bitmap2 to the right of bitmap1 on a canvas as tall as the taller one; the space
     * under the shorter one stays transparent.
     */
    public final Bitmap splitHorizontal(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap result = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth(), Math.max(bitmap1.getHeight(), bitmap2.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        return result;
    }
    /**
     * Places bitmap2 below bitmap1 on a canvas as wide as the wider one; the space beside the
     * narrower one stays transparent.
     */
    public final Bitmap splitVertical(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap result = Bitmap.createBitmap(Math.max(bitmap1.getWidth(), bitmap2.getWidth()), bitmap1.getHeight()+bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
        return result;
    }

    /**
     * Returns a background-sized copy with foreground drawn over it, its top-left at (fx, fy);
     * parts of foreground outside the background are clipped, and a null background returns null.
     */
    public final Bitmap synthesisBitmap(Bitmap background, Bitmap foreground, int fx, int fy) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        String bgW_H =  "background bitmap width is "+bgWidth + " and background bitmap height is "+bgHeight;
        String fgW_H =  "foreground bitmap width is "+fgWidth + " and foreground bitmap height is "+fgHeight;
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(background, 0, 0, null);

        //在画布上绘制水印图片
        canvas.drawBitmap(foreground, fx, fy, null);

        canvas.save();
        canvas.restore();
        return newmap;
    }
}
